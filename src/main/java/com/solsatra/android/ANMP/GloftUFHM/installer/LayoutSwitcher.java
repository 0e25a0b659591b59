package com.solsatra.android.ANMP.GloftUFHM.installer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftUFHM.R;

/**
 * Shows one installer screen: sets the layout, wires its buttons to the click listener and fills
 * the download size into its texts.
 */
class LayoutSwitcher implements Runnable
{
	private final GameInstaller installer;
	private final int layoutId;
	private final Context context;

	LayoutSwitcher(GameInstaller installer, int layoutId, Context context)
	{
		this.installer = installer;
		this.layoutId = layoutId;
		this.context = context;
	}

	public void run()
	{
		installer.setContentView(layoutId);
		installer.lastLayoutId = installer.currentLayoutId;
		installer.currentLayoutId = layoutId;
		prepare(installer.getWindow().getDecorView());
		if (layoutId == R.layout.gi_layout_success_downloaded && installer.downloadTrackerSent)
		{
			// OK shows once the finish has been tracked (phase 13).
			installer.findViewById(R.id.bt_ly_success_downloaded_ok).setVisibility(View.GONE);
			installer.findViewById(R.id.WaitingBar01).setVisibility(View.VISIBLE);
		}
	}

	private void prepare(View view)
	{
		if (view instanceof Button)
		{
			view.setOnClickListener(installer.clickListener);
		}
		else if (view instanceof TextView)
		{
			TextView text = (TextView) view;
			text.setText(installer.replaceSizeMarker(text.getText().toString()));
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				prepare(group.getChildAt(i));
			}
		}
	}
}
