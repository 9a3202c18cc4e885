// Stand-in for the AMap SDK (com.amap.api.maps.model) marker icon; nothing is drawn, so it holds nothing.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
