// Stand-in for Baidu Location SDK (com.baidu.location.BDLocationListener): receives the result of a LocationClient request.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
