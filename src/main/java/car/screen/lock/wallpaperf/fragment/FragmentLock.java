/*
 * Builds the lock screen's notification list: inflates the layout, attaches the shared
 * NotificationListAdapter with this fragment's Activity, and wires the clear button to cancel all
 * notifications.
 */
package car.screen.lock.wallpaperf.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import car.screen.lock.wallpaperf.R;
import car.screen.lock.wallpaperf.adapter.NotificationListAdapter;

public class FragmentLock extends Fragment {
    public static FragmentLock newInstance() {
        return new FragmentLock();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lock, container,false);
        ListView view = v.findViewById(R.id.lv_noti);
        // Passing getActivity() replaces the adapter's stored Activity, so rows inflate and launch
        // apps from the activity hosting this fragment.
        NotificationListAdapter adapter = NotificationListAdapter.getInstance(getActivity());
        view.setAdapter(adapter);
        Button clearButton = v.findViewById(R.id.btn_clear);
        // The adapter keeps this button so adding or clearing items can show or hide it.
        adapter.setClearButton(clearButton);
        clearButton.setOnClickListener(button -> adapter.clear());
        Log.d("tttt","fragment");

        return v;
    }



    @Override
    public void onStop() {
        super.onStop();

    }

}
