/*
 * Checks small ad helpers. Platform info names adapter classes that load and extend
 * VoicechangerAdapter, and names none for an unknown type. AdsCount.clone shares its list and map
 * with the original. DeviceInfoCollector writes GSM and CDMA cell locations set on the shadow
 * TelephonyManager into its JSON. ScheduledTaskExecutor's return values change once shutdown has
 * been called.
 */
package com.pelroro.voicechanger.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.pelroro.voicechanger.adapter.VoicechangerAdapter;
import com.pelroro.voicechanger.controller.count.AdsCount;
import com.pelroro.voicechanger.controller.deviceinfo.DeviceInfoCollector;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void platformInfoNamesTheBannerAdaptersThisAppHolds() throws Exception {
		for (int type : new int[] {21, 39, 66}) {
			String name = VoicechangerUtilTool.getPlatformInfo(type).bannerApiAdapter;
			// Class.forName throws if the named class is not in the app, failing the test.
			assertTrue(VoicechangerAdapter.class.isAssignableFrom(Class.forName(name)));
		}
		assertEquals(null, VoicechangerUtilTool.getPlatformInfo(-5).bannerApiAdapter);
	}

	@Test
	public void adsCountCloneIsShallow() {
		AdsCount count = new AdsCount(context);
		count.setImpList(new ArrayList<String>());
		count.setNidAndType(new LinkedHashMap<String, String>());
		count.setAid("a1");
		AdsCount clone = count.clone();
		assertSame(count.getImpList(), clone.getImpList());
		assertSame(count.getNidAndType(), clone.getNidAndType());
		assertEquals("a1", clone.getAid());
		// The version was never set, so the clone carries the default of 331.
		assertEquals(331, clone.getV());
	}

	@Test
	public void deviceInfoJsonForGsmAndCdmaCells() throws Exception {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		GsmCellLocation gsm = new GsmCellLocation();
		gsm.setLacAndCid(12, 34);
		shadowOf(tm).setCellLocation(gsm);
		// Each collector reads the cell location current when it is built, so a new one is made
		// after switching to CDMA.
		JSONObject cell = new DeviceInfoCollector(context).getInfo().toJson().getJSONObject("cell_location");
		// The cell ids are written as strings: lac 12 and cid 34 come back as "12" and "34".
		assertEquals("34", cell.getString("cid"));
		assertEquals("12", cell.getString("lac"));

		CdmaCellLocation cdma = new CdmaCellLocation();
		// Arguments are base station id, latitude, longitude, system id and network id, so
		// system_id is 4 and network_id is 5.
		cdma.setCellLocationData(1, 2, 3, 4, 5);
		shadowOf(tm).setCellLocation(cdma);
		JSONObject json = new DeviceInfoCollector(context).getInfo().toJson();
		assertEquals("cdma", json.getString("cell_type"));
		assertEquals("{\"base_station_id\":\"1\",\"base_station_latitude\":\"2\",\"base_station_longitude\":\"3\",\"network_id\":\"5\",\"system_id\":\"4\"}",
				json.getJSONObject("cell_location").toString());
	}

	@Test
	public void scheduledTaskExecutorRefusesAfterShutdown() throws Exception {
		ScheduledTaskExecutor executor = new ScheduledTaskExecutor();
		// execute returns false before shutdown; afterwards both execute and schedule return true.
		assertFalse(executor.execute(() -> { }));
		executor.shutdown();
		assertTrue(executor.execute(() -> { }));
		assertTrue(executor.schedule(() -> { }, 0, java.util.concurrent.TimeUnit.SECONDS));
	}
}
