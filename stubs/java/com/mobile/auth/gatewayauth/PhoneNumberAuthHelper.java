// Stand-in for the Aliyun one-click login SDK (no registry serves it): the app only declares a field
// of this type.
package com.mobile.auth.gatewayauth;

public class PhoneNumberAuthHelper {
}
