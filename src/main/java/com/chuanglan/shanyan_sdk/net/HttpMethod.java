package com.chuanglan.shanyan_sdk.net;

/**
 * Only GET and POST are defined, so no other verb can be chosen.
 */
public enum HttpMethod {
	GET,
	POST
}
