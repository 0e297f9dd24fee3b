// Stand-in for the ad SDK's AdRequest, which no registry here serves: it only carries a request,
// with the members the app calls.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
