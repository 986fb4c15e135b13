package com.jh08.bean;

/** What a camera reports about itself once connected. */
public class DeviceInfo {
}
