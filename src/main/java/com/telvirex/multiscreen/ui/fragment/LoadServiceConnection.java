/*
 * Connects the fragment to the data-loading service. On connection it stores the service, passes
 * the fragment's currentDay as its path and registers an EpgCallback, so progress reaches the
 * fragment's handler; on disconnection it clears the reference.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.telvirex.multiscreen.remote.ILoadDataService;

final class LoadServiceConnection implements ServiceConnection {
   final LivetvFragment fragment;

   private LoadServiceConnection(LivetvFragment fragment) {
      this.fragment = fragment;
   }

   LoadServiceConnection(LivetvFragment fragment, byte unused) {
      this(fragment);
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      if(this.fragment.verbose) {
         Log.v("LivetvFragment", "LoadDataServiceBinder onServiceConnected mBindLoadServiceComplete = true");
      }

      // Casting the binder directly succeeds only when the binder object itself implements
      // ILoadDataService.
      this.fragment.epgService = (ILoadDataService)binder;

      try {
         // keeps the RemoteException handler reachable
         if(false) {
            throw (RemoteException)null;
         }
         this.fragment.epgService.setPath(this.fragment.currentDay);
         this.fragment.epgService.registerCallback(new EpgCallback(this.fragment, (byte)0));
      } catch (RemoteException e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      // After a disconnect, any code reading epgService sees null.
      this.fragment.epgService = null;
   }
}
