package com.valtavo.toproadvpn.view.activities;

import b.b.k.d_2;

public class LoginActivity extends d_2 {
}
