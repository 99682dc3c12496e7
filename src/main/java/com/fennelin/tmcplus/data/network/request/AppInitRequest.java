package com.fennelin.tmcplus.data.network.request;

/**
 * Parameters required for calling AppInit API.
 *
 */
public final class AppInitRequest extends BaseRequest {
}
