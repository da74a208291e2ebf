// Stand-in for the GDT (Tencent ads) error type, passed with "no ad".
package com.qq.e.comm.util;

public class AdError {
}
