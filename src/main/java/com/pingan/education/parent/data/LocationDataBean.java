package com.pingan.education.parent.data;

/**
 * The map geocoder's answer for a position (ILocationService): status "OK" and the address the
 * position lies in.
 */
public class LocationDataBean {

    private String status;
    private Result result;

    public String getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private AddressComponent addressComponent;

        public AddressComponent getAddressComponent() {
            return addressComponent;
        }
    }

    public static class AddressComponent {
        private String city;

        public String getCity() {
            return city;
        }
    }
}
