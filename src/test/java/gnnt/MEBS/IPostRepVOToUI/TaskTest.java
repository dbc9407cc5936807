/*
 * Checks that a Task run on a thread pool hands its reply to a listener on the main looper thread.
 * The task's run posts a fixed LogonRepVO through its IPostRepVOToUI, which forwards it to a
 * PostRepVOToUIHandler. The handler's listener records the reply and the current thread. The test
 * adds the task to a dynamic pool, waits for the reply, shuts the pool down and then compares both
 * recorded values.
 */
package gnnt.MEBS.IPostRepVOToUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Looper;

import gnnt.MEBS.HttpTrade.Test.LogonRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPool;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPoolFactory;
import gnnt.MEBS.Start;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

	@Test
	public void taskOnPoolDeliversReplyToListenerOnMainThread() throws Exception {
		final PostRepVOToUIHandler handler = new PostRepVOToUIHandler();
		// One-element arrays act as mutable holders, because the anonymous listener can only
		// capture effectively final locals.
		final RepVO[] received = new RepVO[1];
		final Thread[] thread = new Thread[1];
		handler.setOnReceiveRepVOListener(new OnReceiveRepVOListener() {
			@Override
			public void onReceiveRepVO(RepVO repVO) {
				received[0] = repVO;
				thread[0] = Thread.currentThread();
			}
		});
		final LogonRepVO reply = new LogonRepVO();
		reply.setValueByReflect("7", "ok");
		IPostRepVOToUI ui = new IPostRepVOToUI() {
			@Override
			public Activity getActivity() {
				return null;
			}

			@Override
			public void postRepVOToUI(RepVO repVO) {
				handler.postRepVOToUI(repVO);
			}
		};
		Task task = new Task(ui) {
			@Override
			public boolean needExecuteImmediate() {
				return false;
			}

			@Override
			public String info() {
				return "test";
			}

			@Override
			public void run() {
				getPostRepVOToUI().postRepVOToUI(reply);
			}
		};
		ThreadPool pool = ThreadPoolFactory.newDynamicThreadPool(2, 4, 100, 1L, TimeUnit.MINUTES,
				new ArrayBlockingQueue<Runnable>(3));
		pool.addTask(task);
		// The pool is shut down only after the listener has stored a reply, so exit cannot race
		// the task.
		Start.idleUntil(() -> received[0] != null);
		pool.exit();

		assertSame(reply, received[0]);
		// The listener must have run on the main looper's thread, whichever thread ran the task.
		assertEquals(Looper.getMainLooper().getThread(), thread[0]);
	}
}
