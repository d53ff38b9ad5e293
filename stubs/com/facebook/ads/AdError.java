// Stand-in for Meta's Audience Network SDK, which is an ad service and is not rebuilt here.
package com.facebook.ads;

/** Why a load failed; the stand-in's loads never fill. */
public class AdError {
}
