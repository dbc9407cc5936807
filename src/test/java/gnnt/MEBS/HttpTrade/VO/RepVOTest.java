/*
 * Exercises RepVO's XML-to-object filling: fields are matched to tags by name, nested inner and
 * static classes are created and filled, repeated elements collect into lists, and broken XML
 * raises ParseXmlException. It also covers setValueByReflect, which writes a return code and
 * message into either a reply's result or a binary response's fields.
 */
package gnnt.MEBS.HttpTrade.VO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import gnnt.MEBS.HttpTrade.Exception.ParseXmlException;
import gnnt.MEBS.HttpTrade.Test.BinaryResponseVO.BQuotationResponseVO;
import gnnt.MEBS.HttpTrade.Test.LogonReqVO;
import gnnt.MEBS.HttpTrade.Test.WeekOrderQueryRepVO;
import gnnt.MEBS.HttpTrade.Test.WeekOrderQueryReqVO;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepVOTest {

	/**
	 * The first record has an empty WD_T and the second an EXTRA element with no matching field,
	 * so the parse must accept empty tags and skip unknown ones.
	 */
	static final String WEEK_ORDERS = "<?xml version='1.0' encoding='GBK'?><MEBS_MOBILE><REP name='my_weekorder_query'>"
			+ "<RESULT><RETCODE>0</RETCODE><MESSAGE></MESSAGE><TTLREC>2</TTLREC><UT>1393400311000</UT></RESULT>"
			+ "<RESULTLIST><REC><OR_N>1</OR_N><CO_I>99101110</CO_I><WD_T></WD_T></REC>"
			+ "<REC><OR_N>2</OR_N><CO_I>99101111</CO_I><EXTRA><X>1</X></EXTRA></REC></RESULTLIST></REP></MEBS_MOBILE>";

	@Test
	public void fillsResultAndListAndStartsAfreshOnEachParse() {
		WeekOrderQueryReqVO req = new WeekOrderQueryReqVO();
		WeekOrderQueryRepVO rep = (WeekOrderQueryRepVO) req.getRepVO();
		rep.setValueFromXmlStr(req, WEEK_ORDERS);
		// Parsing the same reply twice must still give two records, showing each parse starts a
		// fresh list rather than appending.
		rep.setValueFromXmlStr(req, WEEK_ORDERS);

		assertEquals(0, rep.getResult().getRetCode());
		ArrayList<WeekOrderQueryRepVO.WeekOrderInfo> list = rep.getResultList().getWeekOrderList();
		assertEquals(2, list.size());
		assertEquals("99101110", list.get(0).getCommodityID());
		assertEquals("99101111", list.get(1).getCommodityID());
	}

	/** Shaped like the bill replies: a static item class whose members are inner classes of the reply. */
	public static class BillRepVO extends RepVO {
		private Result RESULT;
		private ResultList RESULTLIST;

		/**
		 * Result is an inner class, so the parser has to supply the reply as its outer instance
		 * when creating it.
		 */
		public class Result {
			String RETCODE;
			String MESSAGE;
		}

		public class ResultList {
			ArrayList<Bill> REC;
		}

		/**
		 * Bill is static but holds Props, an inner class of the reply, so the outer instance for
		 * Props must come from the reply, not from the Bill.
		 */
		public static class Bill {
			String ID;
			Props BPS;
		}

		public class Props {
			ArrayList<Prop> PROPS;
		}

		public class Prop {
			String NAME;
		}
	}

	@Test
	public void fillsStaticItemsHoldingInnerClassLists() {
		BillRepVO rep = new BillRepVO();
		rep.setValueFromXmlStr(null, "<MEBS_MOBILE><REP name='bill'><RESULT><RETCODE>3</RETCODE></RESULT><RESULTLIST>"
				+ "<REC><ID>a</ID><BPS><PROPS><NAME>n1</NAME></PROPS><PROPS><NAME>n2</NAME></PROPS></BPS></REC>"
				+ "<REC><ID>b</ID></REC></RESULTLIST></REP></MEBS_MOBILE>");

		assertEquals("3", rep.RESULT.RETCODE);
		assertNull(rep.RESULT.MESSAGE);
		BillRepVO.Bill first = rep.RESULTLIST.REC.get(0);
		assertEquals("a", first.ID);
		assertEquals("n2", first.BPS.PROPS.get(1).NAME);
		// Props has the reply as its outer instance even though it is reached through a static
		// Bill.
		assertEquals(rep, outerOf(first.BPS));
		// A record without BPS leaves the field null rather than an empty object.
		assertNull(rep.RESULTLIST.REC.get(1).BPS);
	}

	private static Object outerOf(Object inner) {
		try {
			// Reads the hidden outer-instance field of an inner class by reflection.
			java.lang.reflect.Field f = inner.getClass().getDeclaredField("this$0");
			f.setAccessible(true);
			return f.get(inner);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test(expected = ParseXmlException.class)
	public void malformedXmlThrows() {
		new BillRepVO().setValueFromXmlStr(null, "<MEBS_MOBILE><REP><RESULT>");
	}

	@Test
	public void setValueByReflectFillsResultOrBinaryFields() {
		LogonReqVO req = new LogonReqVO();
		gnnt.MEBS.HttpTrade.Test.LogonRepVO logon = (gnnt.MEBS.HttpTrade.Test.LogonRepVO) req.getRepVO();
		// The code arrives as a string and is stored as a long in the result.
		logon.setValueByReflect("-87654321", "网络不稳定");
		assertEquals(-87654321L, logon.getResult().getRetCode());
		assertEquals("网络不稳定", logon.getResult().getRetMessage());

		BQuotationResponseVO binary = new BQuotationResponseVO();
		binary.setValueByReflect("-12345678", "网络繁忙");
		assertEquals(-12345678L, binary.getRetCode());
		assertEquals("网络繁忙", binary.getRetMessage());
	}
}
