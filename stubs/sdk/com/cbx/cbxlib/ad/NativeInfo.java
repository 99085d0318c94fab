// Stand-in for the cbxlib (Hongtu) ad SDK: a plain ad, held by the app as an opaque value.
package com.cbx.cbxlib.ad;

public class NativeInfo {
    NativeInfo() {
    }
}
