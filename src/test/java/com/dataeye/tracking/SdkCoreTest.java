/*
 * Robolectric tests of the analytics SDK core against a local collector server. Before each test,
 * uploads are pointed at a fresh collector and the current account is cleared. After each test,
 * queued SDK tasks are awaited before the server stops. The tests cover game events reaching the
 * collector, caching of failed uploads, account data that outlives its preferences, stored payment
 * results and session durations.
 */
package com.dataeye.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.dataeye.DCAgent;
import com.dataeye.model.PaymentData;
import com.dataeye.model.SessionData;
import com.dataeye.model.UploadData;
import com.obsaza.popstar.GameDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import collector.CollectorServer;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private CollectorServer collector;

	@Before
	public void startCollector() throws Exception {
		collector = new CollectorServer();
		SdkCore.uploadUrl = collector.url();
		// Each test starts with no logged-in account.
		AccountManager.clearAccount();
	}

	@After
	public void stopCollector() throws Exception {
		// Pending tasks are awaited first, so that none of them is still uploading once the
		// collector is gone.
		drainTasks();
		collector.stop();
	}

	private void startSdk() throws Exception {
		// The flag is cleared so that the assertion below shows initSdk itself set it.
		SdkCore.initialized = false;
		SdkCore.initSdk(context, "app-1", "channel-1");
		assertTrue(SdkCore.initialized);
		drainTasks();
	}

	private static void drainTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// This queues a task that counts the latch down. The wait returns once TaskRunner reaches
		// that task, and the test fails if this takes more than 20 seconds.
		TaskRunner.execute(done::countDown);
		assertTrue(done.await(20, TimeUnit.SECONDS));
	}

	private List<String> receivedEvents() {
		List<String> events = new ArrayList<String>();
		for (UploadData data : collector.received) {
			// Uploads without events are skipped, and the event ids are collected in order of
			// arrival.
			for (int i = 0; data.events != null && i < data.events.size(); i++) {
				events.add(data.events.get(i).eventId);
			}
		}
		return events;
	}

	@Test
	public void theGamesEventsReachTheCollectorWithAccountAndAppId() throws Exception {
		GameDriver game = new GameDriver();
		game.tap(GameDriver.findText(game.scene(), "商城"));
		game.pause();
		drainTasks();
		// Only the last upload is checked for the app and account ids; the event search covers
		// every upload.
		UploadData last = collector.received.get(collector.received.size() - 1);
		assertEquals("YOUR_APP_KEY", last.appId);
		assertEquals(AccountManager.getCurrentAccountId(), last.accountId);
		assertTrue(receivedEvents().contains("Menu_Shop"));
	}

	@Test
	public void aFailedUploadIsCachedAndSentWithTheNextOne() throws Exception {
		startSdk();
		collector.received.clear();
		// Nothing accepts uploads at this address, so the upload fails and the collector receives
		// nothing.
		SdkCore.uploadUrl = "http://127.0.0.1:9/dc/sync_adr";
		DCAgent.onEvent("offline");
		SdkCore.upload();
		assertTrue(collector.received.isEmpty());

		SdkCore.uploadUrl = collector.url();
		DCAgent.onEvent("online");
		SdkCore.upload();
		// Both the cached upload and the new one arrive, and the new event comes first in the
		// collected list.
		assertEquals(2, collector.received.size());
		assertEquals(List.of("online", "offline"), receivedEvents());
		SQLiteDatabase db = StorageManager.getDbHelper().openDatabase();
		// The cache must be empty once its contents have been sent.
		assertTrue(StorageManager.getInstance().loadCachedUploads(db).isEmpty());
		StorageManager.getDbHelper().closeDatabase(db);
	}

	@Test
	public void accountsAndIdsPersistInPreferencesAndOnWritableStorage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		startSdk();
		AccountManager.login("alice");
		AccountManager.addTag("vip");
		AccountManager.addTag("new");
		AccountManager.removeTag("new");
		AccountManager.setType(2);
		AccountManager.setChannelTag("tv");
		// Logging out and back in must bring back the tags (vip kept, new removed), the type and
		// the channel tag.
		AccountManager.clearAccount();
		AccountManager.login("alice");
		assertEquals(",vip,", AccountManager.getAccount().tags);
		assertEquals(2, AccountManager.getAccount().type);
		assertEquals("tv", AccountManager.getAccount().channelTag);

		// with the preferences gone, the account file still holds it (once login's upload has saved it again)
		drainTasks();
		// The account file is named by the md5 of the account id.
		assertTrue(new File(AccountManager.accountDir + Util.md5("alice")).exists());
		// With the SDK's preferences cleared, only the file is left to restore the account from.
		context.getSharedPreferences("dc.preferences", Context.MODE_PRIVATE).edit().clear().commit();
		AccountManager.clearAccount();
		AccountManager.login("alice");
		assertEquals(",vip,", AccountManager.getAccount().tags);

		// The oid must stay the same across calls, and the uid must equal it.
		String oid = AccountManager.getOid();
		assertEquals(oid, AccountManager.getOid());
		assertEquals(oid, AccountManager.getUid());
	}

	@Test
	public void aFinishedPaymentIsRecordedWithItsResult() throws Exception {
		startSdk();
		PaymentData payment = new PaymentData();
		payment.orderId = "order-7";
		payment.amount = 16;
		SdkCore.savePayment("order-7", payment);
		// The result is reported as false and then true, yet the test expects one stored record
		// that keeps the failed result.
		SdkCore.finishPayment("order-7", false);
		SdkCore.finishPayment("order-7", true);
		StorageManager.flush();
		SQLiteDatabase db = StorageManager.getDbHelper().openDatabase();
		ArrayList<PaymentData> payments = StorageManager.getInstance().loadPayments(db);
		StorageManager.getDbHelper().closeDatabase(db);
		assertEquals(1, payments.size());
		assertEquals("order-7", payments.get(0).orderId);
		assertEquals(16, payments.get(0).amount, 0);
		assertFalse(payments.get(0).isSuccessful());
	}

	@Test
	public void aRestoredSessionGetsItsDuration() throws Exception {
		startSdk();
		SdkCore.saveSession("DC_Session", new SessionData());
		// Sleeping 2.1 s leaves at least two whole seconds between saving and restoring, so the
		// duration is at least 2.
		Thread.sleep(2100);
		SessionData session = new SessionData();
		SdkCore.restoreSession("DC_Session", session);
		assertTrue(session.duration >= 2);
		StorageManager.flush();
		SQLiteDatabase db = StorageManager.getDbHelper().openDatabase();
		ArrayList<SessionData> sessions = StorageManager.getInstance().loadSessions(AccountManager.getCurrentAccountId(), db);
		StorageManager.getDbHelper().closeDatabase(db);
		assertEquals(1, sessions.size());
		// The stored session must carry the same duration as the restored object.
		assertEquals(session.duration, sessions.get(0).duration);
	}
}
