package com.melvero.mca.gvpclient.model;

/**
 * Reply content of the request of the same name; its fields are read by the screens that use it.
 */
public class NetflixToken {
}
