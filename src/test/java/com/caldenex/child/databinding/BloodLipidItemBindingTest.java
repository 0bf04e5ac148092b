/*
 * Checks that the blood-lipid row layout, bound by hand to one entry, shows the cholesterol and
 * triglyceride values with the mmol/L unit added and the equipment name as given.
 */
package com.caldenex.child.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import app.databinding.BloodLipidItemBindingImpl;

import com.caldenex.child.BR;
import com.caldenex.child.R;
import com.caldenex.child.entity.bloodLipid.BloodLipidItemEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BloodLipidItemBindingTest {
    /** The app's Application (MyApplication) starts Koin for each test's application. */
    @After
    public void stopKoin() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void bindsABloodLipidEntryIntoItsRow() {
        // The row is inflated detached (null parent, not attached), because the binding below only
        // needs the view tree.
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_blood_lipid, null, false);
        // what the app's mapper builds for the tag layout/item_blood_lipid_0
        BloodLipidItemBindingImpl binding = new BloodLipidItemBindingImpl(null, row);

        // The variable is set by its generated BR id. executePendingBindings then applies it at
        // once, so the text views can be read on the next lines.
        binding.setVariable(BR.bloodLipidEntity, new BloodLipidItemEntity("5.2", "1.3", "1.1", "2.9", "血脂仪", 0L));
        binding.executePendingBindings();

        assertEquals("5.2mmol/L", binding.cholView.getText().toString());
        assertEquals("1.3mmol/L", binding.trigView.getText().toString());
        assertEquals("血脂仪", binding.equipmentView.getText().toString());
    }
}
