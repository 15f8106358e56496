/*
 * Shows a list of prescriptions in a RecyclerView beside move-up and move-down buttons, all
 * inflated into this horizontal layout. The adapter is kept in a field shared by the static move
 * methods and the listener setters. Every one of them does nothing while that field is null. So
 * setPrescriptionListAdapter must run before the listener setters, or the listeners are silently
 * dropped.
 */
package com.rennotix.greenify.prescription.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rennotix.greenify.R;

import unnamed.PrescriptionListAdapter;
import unnamed.PrescriptionMoveDownListener;
import unnamed.PrescriptionMoveUpListener;

public class PrescriptionListLayout extends LinearLayout {

	/**
	 * Each constructor ends in initViews, so the children exist whichever constructor Android
	 * uses, including the two-argument one used when inflating from XML.
	 */
	public PrescriptionListLayout(final Context context) { super(context);  initViews(); }

	public PrescriptionListLayout(final Context context, final AttributeSet attrs) { super(context, attrs); initViews(); }

	public PrescriptionListLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) { super(context, attrs, defStyleAttr); initViews(); }

	/**
	 * The four-argument LinearLayout constructor only exists from API 21.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PrescriptionListLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) { super(context, attrs, defStyleAttr, defStyleRes); initViews(); }

	private void initViews() {
		setOrientation(HORIZONTAL);
		// Passing this as the root attaches the inflated children to this layout, so the
		// findViewById calls below can reach them.
		LayoutInflater.from(getContext()).inflate(R.layout.prescription_list, this);
		((Button) findViewById(R.id.btn_move_up)).setOnClickListener(PrescriptionMoveUpListener.create(this));
		((Button) findViewById(R.id.btn_move_down)).setOnClickListener(PrescriptionMoveDownListener.create(this));
		// This must be assigned here, because setPrescriptionListAdapter dereferences it.
		prescriptionList = (RecyclerView) findViewById(R.id.list_prescriptions);
		prescriptionList.setLayoutManager(new LinearLayoutManager(getContext()));
	}

	public static void moveUp(final PrescriptionListLayout view) {
		// A step of -1 asks the adapter to move one position back; a step of 1 in moveDown moves
		// one forward.
		if (view.adapter != null) view.adapter.move(- 1);
	}

	public static void moveDown(final PrescriptionListLayout view) {
		if (view.adapter != null) view.adapter.move(1);
	}

	public void setPrescriptionListAdapter(PrescriptionListAdapter adapter) {
		this.adapter = adapter;
		prescriptionList.setAdapter(adapter);
	}

	public void setOnPrescriptionSelectedListener(final OnPrescriptionSelectedListener listener) {
		// The listener is stored on the current adapter only, so setting a new adapter later needs
		// the listener set again.
		if (adapter != null) adapter.onPrescriptionSelectedListener = listener;
	}

	public void setOnItemExpandClickedListener(final OnItemExpandClickedListener listener) {
		if (adapter != null) adapter.onItemExpandClickedListener = listener;
	}

	private PrescriptionListAdapter adapter;
	private RecyclerView prescriptionList;

	public interface OnPrescriptionSelectedListener {}

	public interface OnItemExpandClickedListener {}
}
