/*
 * Names the two HTTP verbs that HttpRequestTask dispatches on to pick its send path.
 */
package com.obbetia.sepg.service.base;

public enum HttpMethod
{
	GET,
	POST
}
