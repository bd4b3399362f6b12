/*
 * Has no fields or methods; ServerView.onMaxConnection takes an instance as its argument.
 */
package com.valtavo.toproadvpn.model.callbacks;

public class GetMaxConnectionCallback {
}
