package de.blinkt.openvpn;

import b.b.k.d_2;

public class LaunchVPN_IKEV2 extends d_2 {
}
