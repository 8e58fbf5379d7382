package com.hyphenate.helpdesk.model;

// Plain stand-in for the Hyphenate customer-service SDK (not served; no chat service here): a
// card for the goods the visitor is looking at.
public class VisitorTrack extends Content {
}
