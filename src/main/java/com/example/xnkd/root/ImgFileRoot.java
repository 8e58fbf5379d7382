package com.example.xnkd.root;

/**
 * The answer of an upload: the envelope, whose data is the uploaded file's URL.
 */
public class ImgFileRoot extends Root {
}
