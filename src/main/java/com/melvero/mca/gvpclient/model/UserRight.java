package com.melvero.mca.gvpclient.model;

/**
 * A right the user holds (what a purchase or a subscription gives).
 */
public class UserRight {
}
