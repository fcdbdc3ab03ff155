/*
 * The three input modes of the remote screen that KeyClickListener switches between.
 */
package com.telvirex.multiscreen.ui.fragment;

enum RemoteMode {
    Remote, Mouse, FullKeyborad
}
