/*
 * Opens a PDF whose title and URL come from the launching Intent. The URL is downloaded as bytes
 * through HttpUtil only when it is non-empty, starts with "http" and ends with "pdf". The bytes
 * return to flush under "DownLoadPdf" and are rendered in the PDFView. Any other URL leaves the
 * view empty.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.HttpUtil;
import com.github.barteksc.pdfviewer.PDFView;

public class PDFActivity extends BaseActivity {

    private String url;
    private PDFView pdfView;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setTitleTxt(title);
        setBtnBackEnable();
        init();
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The checks are case-sensitive. For example, a URL ending in ".pdf" is downloaded, but
        // one ending in ".PDF" is not.
        if (!TextUtils.isEmpty(url) && url.startsWith("http") && url.endsWith("pdf")) {
            HttpUtil.loadOk(this, url, this, "DownLoadPdf", true);
        }
    }

    @Override
    public void goBack(View view) {
        // The back button simply closes this screen.
        finish();
    }

    private void init() {
        pdfView = findViewById(R.id.pdfview);
    }

    /**
     * show pdf
     */
    @Override
    public void flush(byte[] bytes, String tag) {
        super.flush(bytes, tag);
        switch (tag) {
            case "DownLoadPdf":
                pdfView.fromBytes(bytes).load();
                break;
        }
    }

}
