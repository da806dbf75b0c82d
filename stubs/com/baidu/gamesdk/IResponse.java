/*
 * Stand-in for the Baidu channel SDK (sign-in, float window, pay, exit), not the real SDK:
 * called members only. See BDGameSDK.
 */
package com.baidu.gamesdk;

public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}
