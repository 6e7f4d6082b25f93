// Stand-in for the vehicle keyboard's keyboard types (com.parkingwang.vehiclekeyboard.core).
package com.parkingwang.vehiclekeyboard.core;

public enum KeyboardType {
    CIVIL
}
