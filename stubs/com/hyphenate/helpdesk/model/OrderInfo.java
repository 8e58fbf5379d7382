package com.hyphenate.helpdesk.model;

// Plain stand-in for the Hyphenate customer-service SDK (not served; no chat service here): an
// order card.
public class OrderInfo extends Content {
}
