// Stand-in for Meta's Audience Network SDK, which is an ad service and is not rebuilt here.
package com.facebook.ads;

public interface Ad {
}
