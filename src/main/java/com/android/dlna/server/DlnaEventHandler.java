/*
 * Runs on the thread of its Looper and routes event messages by their what code, with msg.obj
 * carrying the event text as a String. Code 331 parses that text into the AvTransportState
 * singleton. Codes 356 and 357 hand the whole message to
 * DlnaEventListen.processRemouteControlerEvent, and unmatched codes fall to default. Most other
 * cases read the shared DlnaEventListen.mctlerlisten field.
 */
package com.android.dlna.server;

import android.os.Handler;
import android.os.Message;
import com.android.dlna.server.util.DlnaUtils;

final class DlnaEventHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        // The cast throws ClassCastException if a sender puts a non-String object in obj. Null
        // passes the cast, but case 319 calls equals on it and would then throw
        // NullPointerException.
        String event = (String) msg.obj;
        switch (msg.what) {
            case 316: {
                ControllerEventListener listener = DlnaEventListen.mctlerlisten;
                break;
            }
            case 317: {
                ControllerEventListener listener = DlnaEventListen.mctlerlisten;
                break;
            }
            case 318:
                // Only text that DlnaUtils.isNumeric accepts enters this branch.
                if (DlnaUtils.isNumeric(event)) {
                    ControllerEventListener listener = DlnaEventListen.mctlerlisten;
                }
                break;
            case 319: {
                // The comparison is exact and case-sensitive, so "mute" takes the else branch.
                if (event.equals("MUTE")) {
                    ControllerEventListener listener = DlnaEventListen.mctlerlisten;
                } else {
                    ControllerEventListener listener = DlnaEventListen.mctlerlisten;
                }
                break;
            }
            case 320: {
                ControllerEventListener listener = DlnaEventListen.mctlerlisten;
                break;
            }
            case 322: {
                ControllerEventListener listener = DlnaEventListen.mctlerlisten;
                break;
            }
            case 323: {
                ControllerEventListener listener = DlnaEventListen.mctlerlisten;
                break;
            }
            case 324: {
                ControllerEventListener listener = DlnaEventListen.mctlerlisten;
                break;
            }
            case 326: {
                ControllerEventListener listener = DlnaEventListen.mctlerlisten;
                break;
            }
            case 327: {
                ControllerEventListener listener = DlnaEventListen.mctlerlisten;
                break;
            }
            case 328:
                if (DlnaUtils.isNumeric(event)) {
                    ControllerEventListener listener = DlnaEventListen.mctlerlisten;
                }
                break;
            case 329: {
                ControllerEventListener listener = DlnaEventListen.mctlerlisten;
                break;
            }
            case 330: {
                ControllerEventListener listener = DlnaEventListen.mctlerlisten;
                break;
            }
            case 331: {
                // parse updates the shared fields in place, so later readers of AvTransportState
                // see this event's values merged over the previous ones.
                AvTransportState.getInstance().parse(event);
                ControllerEventListener listener = DlnaEventListen.mctlerlisten;
                break;
            }
            case 332: {
                ControllerEventListener listener = DlnaEventListen.mctlerlisten;
                break;
            }
            case 333: {
                ControllerEventListener listener = DlnaEventListen.mctlerlisten;
                break;
            }
        	// Both codes share one handler, which receives the full Message rather than the
        	// extracted string.
        	case 356:
        	case 357:
        		DlnaEventListen.processRemouteControlerEvent(msg);
        		break;
            default:
                break;
        }
    }
}
