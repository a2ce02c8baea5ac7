package com.meldelia.wuhujiang;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdTest {

    @Test
    public void pinnedIdsOfTheCommittedRClassResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Doraemon", context.getString(R.string.app_name));
        assertEquals(R.layout.notification,
                context.getResources().getIdentifier("notification", "layout", context.getPackageName()));
    }
}
