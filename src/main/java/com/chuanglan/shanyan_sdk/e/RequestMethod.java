/*
 * Lists the two request methods, GET and POST, as enum constants.
 */
package com.chuanglan.shanyan_sdk.e;

public enum RequestMethod {
	GET,
	POST
}
