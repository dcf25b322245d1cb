package com.facebook.ads;

/**
 * Stand-in for an ad view type of the Facebook ad service, which the album only declares.
 */
public class AdView {
}
