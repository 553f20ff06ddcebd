// Stand-in for the Baidu location SDK (no registry serves it): one location fix. The host (launcher
// or test) builds one with the setters and hands it to LocationClient.setDeviceLocation.
package com.baidu.location;

public class BDLocation {

    /** Location type of a satellite fix, the kind the host hook stands for. */
    private static final int TYPE_GPS_LOCATION = 61;

    private double latitude;
    private double longitude;
    private float radius;
    private float direction;
    private String city;
    private int locType = TYPE_GPS_LOCATION;

    public BDLocation() {
    }

    BDLocation(BDLocation other) {
        this.latitude = other.latitude;
        this.longitude = other.longitude;
        this.radius = other.radius;
        this.direction = other.direction;
        this.city = other.city;
        this.locType = other.locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** Heading in degrees. */
    public float getDirection() {
        return direction;
    }

    /** City name; null when the client did not ask for the address. */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }
}
