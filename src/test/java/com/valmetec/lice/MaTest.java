/*
 * Robolectric tests on a freshly set-up activity: one confirms Ma.initDragbit throws a plain
 * RuntimeException under this package name, the other that the manifest's C2D_MESSAGE permission
 * is signature-protected.
 */
package com.valmetec.lice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.pm.PermissionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void initDragbitRefusesThisPackage() {
        assertEquals("com.valmetec.lice", activity.getPackageName());
        RuntimeException refusal = assertThrows(RuntimeException.class, () -> Ma.initDragbit(activity));
        // assertThrows also accepts subclasses, so the exact class is checked here.
        assertEquals(RuntimeException.class, refusal.getClass());
    }

    @Test
    public void manifestDeclaresSignaturePermission() throws Exception {
        // An undeclared permission makes this throw NameNotFoundException, failing the test.
        PermissionInfo info = activity.getPackageManager().getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
    }
}
