/*
 * Static helpers for a quotation chart: number and time formatting, dotted-line drawing, and
 * mainly conversion between clock times and minute indexes counted across a list of trading
 * sections. A minute index counts minutes from the start of the first section and skips the gaps
 * between sections. GetIndexFromTime maps a date and HHmm time to that index, and GetTimeFromIndex
 * and GetDateTimeFromIndex map back, returning the end of the indexed minute. The bar-level
 * helpers (minute-line indexes, 5-minute times, filling 5-minute K-lines up to now) are built on
 * those two directions, and CopyKLineData merges filled bars into an existing date-sorted array.
 * Section date-times are parsed through HHmmToDateTime, which shares one static formatter and one
 * static Date field across all calls.
 */
package gnnt.MEBS.QuotationF.zhyh.utils;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;

import gnnt.MEBS.QuotationF.zhyh.vo.KLineCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO.TradeSection;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class CommonUtils {
    /**
     * Log tag passed to GnntLog.e by GetTimeRange and HHmmToDateTime.
     */
    private static String tag = "gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils";

    /**
     * Formats with exactly iLen fraction digits by building a pattern such as "0.00" for iLen 2,
     * so FloatToString(3.14159, 2) gives "3.14"; iLen 0 uses the pattern "0" and yields a whole
     * number.
     */
    public static String FloatToString(double dfls, int iLen) {
        DecimalFormat dcmFmt;
        if (iLen == 0) {
            dcmFmt = new DecimalFormat("0");
            return dcmFmt.format(dfls);
        }
        int i;
        String sPoint = "";
        for (i = 0; i < iLen; i++) {
            sPoint += "0";
        }
        dcmFmt = new DecimalFormat("0." + sPoint);
        return dcmFmt.format(dfls);
    }

    public static void DrawDotLine(Canvas canvas, int xStart, int yStart, int xEnd, int yEnd, Paint paint) {
        // The line length in whole pixels, integer-divided by 3, gives the number of segments, and
        // only the odd-numbered segments are drawn, so dashes alternate with equal gaps; a
        // horizontal line from x 0 to 30 gives 10 segments and draws x 3-6, 9-12 and so on up to
        // 27-30.
        int iDis = (int) Math.sqrt((xStart - xEnd) * (xStart - xEnd) + (yStart - yEnd) * (yStart - yEnd)) / 3;
        // Lines shorter than 3 pixels draw nothing, and this also keeps the divisions by iDis
        // below from dividing by zero.
        if (iDis <= 0)
            return;
        for (int i = 0; i < iDis; i++) {
            if (i % 2 == 1)
                canvas.drawLine(xStart + (xEnd - xStart) * i / iDis, yStart + (yEnd - yStart) * i / iDis, xStart + (xEnd - xStart) * (i + 1) / iDis, yStart + (yEnd - yStart) * (i + 1) / iDis, paint);
        }
    }

    //根据时间索引取得交易时间HHmm
    public static int GetTimeFromTimeIndex(int timeIndex, List<TradeSection> tradeSection) {
        // A null section list yields 0 instead of reaching GetTimeFromIndex, which calls size() on
        // the list.
        if (tradeSection == null)
            return 0;
        else
            return GetTimeFromIndex(timeIndex, tradeSection);
    }

    /**
     * Matches on HHmm alone through the two-argument GetIndexFromTime, whereas the three-argument
     * overload below also compares dates, so sections that cross midnight are placed by full
     * date-time there.
     */
    static int GetTimeIndexFromTime(int tradeTime, List<TradeSection> tradeSection) {
        if (tradeSection == null)
            return 0;
        return GetIndexFromTime(tradeTime, tradeSection);
    }

    public static int GetTimeIndexFromTime(int tradeDate, int tradeTime, List<TradeSection> tradeSection) {
        if (tradeSection == null)
            return 0;
        return GetIndexFromTime(tradeDate, tradeTime, tradeSection);
    }

    //取得ITimeIndex时间索引到最临近分钟的下一个分钟HHmm
    public static int GetTimeFromMinLineIndex(int iTimeIndex, List<TradeSection> tradeSection, int minLineDuration) {
        if (tradeSection == null)
            return 0;
        // minLineDuration must be between 1 and 60, otherwise this is 0 and the division below
        // throws. The quotient picks the minute index for GetTimeFromIndex and the remainder picks
        // the bar inside it: with minLineDuration 15 and iTimeIndex 9, the minute index is 2,
        // which for a section starting at 0900 gives 0903, and iMin is ((1 + 1) % 4) * 15 = 30.
        int iMinNumPerHour = 60 / minLineDuration;
        int tempTime = GetTimeFromIndex(iTimeIndex / iMinNumPerHour, tradeSection);
        int iMin = ((iTimeIndex % iMinNumPerHour) + 1) % iMinNumPerHour * minLineDuration;
        // Midnight comes back as 0; treating it as 2400 makes the minus-one-minute step below give
        // 2359 instead of a negative value.
        if (iMin > 0 && tempTime == 0) {
            tempTime = 2400;
        }
        // A nonzero iMin means the bar ends inside the minute whose end GetTimeFromIndex returned,
        // so one minute is taken off via minutes since midnight: 0903 becomes 0902 and the result
        // is 090230. For iTimeIndex 11, iMin is 0 and the result is 090300.
        if (iMin > 0) {
            tempTime = (tempTime / 100 * 60 + tempTime % 100) - 1;
            tempTime = tempTime / 60 * 100 + tempTime % 60;
        }
        // iMin is appended as two more digits after the HHmm value.
        iMin = tempTime * 100 + iMin;

        return iMin;
    }

    //取得HHmm时间到最临近分钟的下一个分钟HHmm的分钟线索引
    static int GetMinLineIndexFromTime(int tradeTime, List<TradeSection> tradeSection, int minLineDuration) {
        if (tradeSection == null) {
            return 0;
        }
        // tradeTime is read as HHmm followed by two digits iSec. A nonzero iSec rounds the HHmm up
        // one minute via minutes since midnight, so 090230 becomes 0903.
        int tempTime = tradeTime / 100;
        int iSec = (tradeTime % 100);
        if (iSec > 0) {
            tempTime = tempTime / 100 * 60 + tempTime % 100 + 1;
            tempTime = tempTime / 60 * 100 + tempTime % 60;
        }
        int tempIndex = GetIndexFromTime(tempTime, tradeSection);
        // iSec 0 counts as 60, so an exact minute belongs to the bar that ends on it. With
        // minLineDuration 15 and a section starting at 0900, 090230 gives 2 * 4 + 29 / 15 = 9 and
        // 090300 gives 2 * 4 + 59 / 15 = 11, which inverts GetTimeFromMinLineIndex.
        if (iSec == 0)
            iSec = 60;
        iSec--;
        tempIndex = tempIndex * (60 / minLineDuration) + iSec / minLineDuration;

        // A time before the first section gets -1 from GetIndexFromTime, which can make this
        // negative, so it is clamped to 0.
        if (tempIndex < 0)
            tempIndex = 0;
        return tempIndex;
    }

    //取得HHmm时间到最临近分钟的下一个分钟HHmm的分钟线索引
    public static int GetMinLineIndexFromTime(int tradeDate, int tradeTime, List<TradeSection> tradeSection, int minLineDuration) {
        if (tradeSection == null) {
            return 0;
        }
        int tempTime = tradeTime / 100;
        int iSec = (tradeTime % 100);
        if (iSec > 0) {
            tempTime = tempTime / 100 * 60 + tempTime % 100 + 1;
            // Unlike the HHmm-only overload, the rounded-up minute wraps through % 2400, so 235930
            // becomes 0000 rather than 2400.
            tempTime = (tempTime / 60 * 100 + tempTime % 60) % 2400;
        }
        int tempIndex = GetIndexFromTime(tradeDate, tempTime, tradeSection);
        if (iSec == 0)
            iSec = 60;
        iSec--;
        tempIndex = tempIndex * (60 / minLineDuration) + iSec / minLineDuration;

        if (tempIndex < 0)
            tempIndex = 0;

        return tempIndex;

    }

    /**
     * 功能：根据交易节的ID顺序从中取中对应交易节
     */
    public static List<TradeSection> GetTimeRange(List<TradeSection> tradeSections, List<Integer> tradeSectionNoList) {
        List<TradeSection> mArrayList = new ArrayList<TradeSection>();
        // Null input is logged and gives an empty list, never null.
        if (tradeSections == null || tradeSectionNoList == null) {
            GnntLog.e(tag, "参数 市场交易节或商品所属交易节 为空null");
            return mArrayList;
        }
        // Output follows the order of tradeSectionNoList, not of tradeSections. An ID that matches
        // no section is skipped, and an ID that matches several sections adds each of them.
        for (int i = 0; i < tradeSectionNoList.size(); i++) {
            for (int j = 0; j < tradeSections.size(); j++) {
                if (tradeSectionNoList.get(i) == tradeSections.get(j).orderID) {
                    mArrayList.add(tradeSections.get(j));
                }
            }
        }
        return mArrayList;
    }

    //根据时分获取所属的5分钟线

    public static int GetCurrent5MinTime(int tradeTime) {
        // tradeTime is HHmmss. Minutes since midnight are floored to a multiple of 5 and then
        // advanced by 5, so 093712 gives 577, then 575 + 5 = 580, which is 094000; 093500 also
        // gives 094000.
        int curTime = (tradeTime / 10000 * 60 + tradeTime / 100 % 100) / 5 * 5 + 5;
        curTime = curTime / 60 * 10000 + curTime % 60 * 100;
        return curTime;
    }

    public static int GetCurrent5MinTime(int tradeDate, int tradeTime, List<TradeSection> tradeSection) {
        int curTime = 0;
        // tradeTime is HHmmss here, while the value returned is HHmm.
        Calendar curDatetime = HHmmssToDateTime(tradeDate, tradeTime);
        boolean IsInTime = false;
        // Section ends are exclusive, so a time exactly at a section's end counts as outside every
        // section.
        for (int i = 0; i < tradeSection.size(); i++) {
            Calendar stWorkTime = HHmmToDateTime(tradeSection.get(i).beginDate, tradeSection.get(i).beginTime);
            Calendar endWorkTime = HHmmToDateTime(tradeSection.get(i).endDate, tradeSection.get(i).endTime);
            if (curDatetime.getTimeInMillis() >= stWorkTime.getTimeInMillis()
                    && curDatetime.getTimeInMillis() < endWorkTime.getTimeInMillis()) {
                IsInTime = true;
            }
        }
        if (IsInTime) {
            // 对于不是整5分钟支持另一个处理
            // 如:15:30:00:000-15:31:00:000同样是15:31这一分钟,应该属于下一个5分钟,所以这边+1分钟

            curDatetime.add(Calendar.MINUTE, 1);
            curTime = curDatetime.get(Calendar.HOUR_OF_DAY) * 100 + curDatetime.get(Calendar.MINUTE);
        } else {
            // Outside every section, the time snaps to a boundary: before the first section it
            // becomes that section's begin plus one minute, and at or after the last section's end
            // it becomes that end. This branch needs at least one section because it reads the
            // first and the last.
            Calendar beginTime = HHmmToDateTime(tradeSection.get(0).beginDate, tradeSection.get(0).beginTime);
            Calendar endTime = HHmmToDateTime(tradeSection.get(tradeSection.size() - 1).endDate, tradeSection.get(tradeSection.size() - 1).endTime);
            if (curDatetime.getTimeInMillis() < beginTime.getTimeInMillis()) {
                beginTime.add(Calendar.MINUTE, 1);
                curTime = beginTime.get(Calendar.HOUR_OF_DAY) * 100 + beginTime.get(Calendar.MINUTE);
            }
            if (curDatetime.getTimeInMillis() >= endTime.getTimeInMillis()) {
                curTime = endTime.get(Calendar.HOUR_OF_DAY) * 100 + endTime.get(Calendar.MINUTE);
            }
            // In a gap between two sections the nearer boundary wins, and ties go to the earlier
            // section's end. The later section's begin gets the same one-minute advance as above.
            for (int i = 1; i < tradeSection.size(); i++) {
                // Builds the previous section's end time on its own end date.
                Calendar pastEndTime = HHmmToDateTime(tradeSection.get(i - 1).endDate, tradeSection.get(i - 1).endTime);
                Calendar currentBeginTime = HHmmToDateTime(tradeSection.get(i).beginDate, tradeSection.get(i).beginTime);
                if (curDatetime.getTimeInMillis() >= pastEndTime.getTimeInMillis()
                        && curDatetime.getTimeInMillis() < currentBeginTime.getTimeInMillis()) {
                    if (Math.abs(curDatetime.getTimeInMillis() - pastEndTime.getTimeInMillis())
                            > Math.abs(currentBeginTime.getTimeInMillis() - curDatetime.getTimeInMillis())) {
                        currentBeginTime.add(Calendar.MINUTE, 1);
                        curTime = currentBeginTime.get(Calendar.HOUR_OF_DAY) * 100 + currentBeginTime.get(Calendar.MINUTE);
                    } else {
                        curTime = pastEndTime.get(Calendar.HOUR_OF_DAY) * 100 + pastEndTime.get(Calendar.MINUTE);
                    }
                }
            }
        }
        // curTime is then aligned to the 5-minute grid: index i closes a bar when (i + 1) % 5 ==
        // 0, and otherwise the next such index is looked up. With section 0900-1130, 093712 is
        // inside it and becomes 0938 (index 37); mod is 3, so index 39 is used and 0940 is
        // returned.
        int min5Index = GetIndexFromTime(tradeDate, curTime, tradeSection);
        int mod = (min5Index + 1) % 5;
        if (mod == 0) {
            return curTime;
        }
        Calendar realCur = GetDateTimeFromIndex(min5Index - mod + 5, tradeSection);
        curTime = realCur.get(Calendar.HOUR_OF_DAY) * 100 + realCur.get(Calendar.MINUTE);
        return curTime;
    }

    //根据之前的数据及盘面现在时间补齐5分钟线，成交量和成交金额置0

    public static List<KLineData> AddMin5KLineToCurTime(KLineCommodityData zhyhCommodityData, KLineData[] kline5Datas, int tradeDate, int tradeTime, float balanceprice, int tradeDayflag) {
        List<KLineData> kLineDataList = new ArrayList<KLineData>();
        KLineData[] kLineDatas = kline5Datas;
        // Nothing is filled without a bars array (an empty one is allowed), a trade date and both
        // section lists; an empty list is returned then.
        if (kLineDatas == null || tradeDate == 0
                || zhyhCommodityData.commodityMarketData.tradeSectionList == null
                || zhyhCommodityData.commodityProperty.tradeSecNoList == null) {
            return kLineDataList;
        }

        // Only the commodity's own sections are used, in its section-number order.
        List<TradeSection> mZhTradingSessionArray = GetTimeRange(zhyhCommodityData.commodityMarketData.tradeSectionList,
                zhyhCommodityData.commodityProperty.tradeSecNoList);
        if (mZhTradingSessionArray != null && (mZhTradingSessionArray == null || mZhTradingSessionArray.size() >= 1)) {
            // The current minute is always advanced by one, even at zero seconds. The minute index
            // plus one is the number of minutes elapsed, which is ceiling-divided by 5 to count
            // 5-minute bars; Math.round on an int quotient changes nothing. With section
            // 0900-1130, 093712 becomes 0938, index 37, 38 minutes, and 7 + 1 = 8 bars.
            int tempTime = tradeTime / 100;
            tempTime = tempTime / 100 * 60 + tempTime % 100 + 1;
            tempTime = tempTime / 60 * 100 + tempTime % 60;
            int iCurTimeIndex5Min = GetIndexFromTime(tradeDate, tempTime % 2400, mZhTradingSessionArray) + 1;
            iCurTimeIndex5Min = Math.round(iCurTimeIndex5Min / 5) + ((iCurTimeIndex5Min % 5) > 0 ? 1 : 0);
            // 上一根K线，用于延续收盘价和持仓量
            KLineData lastData = null;
            int iLastTimeIndex5Min = 0;
            if (kLineDatas.length > 0) {
                lastData = kLineDatas[kLineDatas.length - 1];
                // lastData.date packs yyyyMMdd and HHmm as yyyyMMddHHmm. If the last bar is dated
                // before the first section, the count stays 0 and filling starts from the day's
                // first bar. Otherwise the count includes the last bar itself, so that bar is not
                // repeated: a last bar at 0905 gives 5 minutes, which is 1 bar, and filling starts
                // at i = 1.
                if (lastData.date / 10000 >= mZhTradingSessionArray.get(0).beginDate) {
                    iLastTimeIndex5Min = GetIndexFromTime((int) (lastData.date / 10000),
                            (int) (lastData.date % 10000), mZhTradingSessionArray) + 1;
                    if (iLastTimeIndex5Min > 0) {
                        iLastTimeIndex5Min = Math.round(iLastTimeIndex5Min / 5) + ((iLastTimeIndex5Min % 5) > 0 ? 1 : 0);
                    }
                }
            }
            for (int i = iLastTimeIndex5Min; i < iCurTimeIndex5Min; i++) {
                // Index i * 5 + 4 is the last minute of bar i, and GetDateTimeFromIndex returns
                // that minute's end. So i = 1 is stamped 0910, and in the example above the loop
                // ends at i = 7 with 0940.
                Calendar calendar = GetDateTimeFromIndex(i * 5 + 4, mZhTradingSessionArray);
                int iCurTime5 = TimeStringToInt(new SimpleDateFormat("HHmm").format(calendar.getTime()));
                KLineData lData5 = new KLineData();
                long lTradeDate = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DATE);
                lData5.tradeDayFlag = tradeDayflag;
                lData5.date = lTradeDate * 10000 + iCurTime5;
                // The day's first bar takes balanceprice for every price and zero reserveCount,
                // and it becomes lastData so the later bars continue from it.
                if (i == 0) {
                    lData5.balancePrice = balanceprice;
                    lData5.closePrice = balanceprice;
                    lData5.lowPrice = balanceprice;
                    lData5.highPrice = balanceprice;
                    lData5.openPrice = balanceprice;
                    lData5.reserveCount = 0;
                    lData5.totalAmount = 0;

                    lData5.totalMoney = 0;
                    lastData = lData5;
                } else {
                    // Later bars repeat lastData's close and reserveCount. lastData is not
                    // advanced in the loop, which gives the same values because each placeholder
                    // carries that same close.
                    lData5.balancePrice = lastData.closePrice;
                    lData5.closePrice = lastData.closePrice;
                    lData5.lowPrice = lastData.closePrice;
                    lData5.highPrice = lastData.closePrice;
                    lData5.openPrice = lastData.closePrice;
                    lData5.reserveCount = lastData.reserveCount;
                    lData5.totalAmount = 0;
                    lData5.totalMoney = 0;
                }
                kLineDataList.add(lData5);
            }
        }
        return kLineDataList;
    }


    public static KLineData[] CopyKLineData(List<KLineData> mAddData, KLineData[] curDatas) {
        KLineData[] tempDatas;
        if (mAddData == null || mAddData.size() == 0) {
            // With nothing to add, curDatas itself is returned, not a new array.
            return curDatas;
        }
        if (curDatas == null || curDatas.length == 0) {
            tempDatas = new KLineData[mAddData.size()];
            for (int i = 0; i < mAddData.size(); i++) {
                tempDatas[i] = mAddData.get(i);
            }
            return tempDatas;
        }

        // Both inputs are taken as sorted by ascending date. When every addition comes after the
        // last existing bar, the additions are simply appended.
        if (mAddData.get(0).date > curDatas[curDatas.length - 1].date) {
            tempDatas = new KLineData[curDatas.length + mAddData.size()];
            for (int i = 0; i < curDatas.length; i++)
                tempDatas[i] = curDatas[i];
            for (int i = 0; i < mAddData.size(); i++) {
                tempDatas[curDatas.length + i] = mAddData.get(i);
            }
            return tempDatas;
        }
        // Otherwise the two arrays are merged by date, and on equal dates the added bar is kept
        // and the existing one is dropped. Existing 0905, 0910, 0915 merged with added 0910, 0920
        // gives 0905, the added 0910, 0915, 0920.
        List<KLineData> mArrayList = new ArrayList<KLineData>();

        int iAddIndex = 0;
        int iCurIndex = 0;
        while (iAddIndex < mAddData.size() && iCurIndex < curDatas.length) {
            if (mAddData.get(iAddIndex).date <= curDatas[iCurIndex].date) {
                KLineData kLineData = mAddData.get(iAddIndex++);
                mArrayList.add(kLineData);
                if (kLineData.date == curDatas[iCurIndex].date)
                    iCurIndex++;
            } else {
                mArrayList.add(curDatas[iCurIndex++]);
            }
        }
        // The merge stops when either side runs out, so at most one of these two tail loops adds
        // anything.
        for (int j = iAddIndex; j < mAddData.size(); j++) {
            mArrayList.add(mAddData.get(j));
        }
        for (int j = iCurIndex; j < curDatas.length; j++) {
            mArrayList.add(curDatas[j]);
        }
        tempDatas = new KLineData[mArrayList.size()];
        for (int i = 0; i < mArrayList.size(); i++) {
            tempDatas[i] = mArrayList.get(i);
        }
        return tempDatas;
    }


    /**
     * Strips ':' and '-' and parses the rest, so "09:30" gives 930; any other non-digit makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int TIMEStringToInt(String newTime) {
        return Integer.parseInt(newTime.replaceAll(":", "").replaceAll("-", ""));
    }

    /**
     * No zero padding: 930 gives "9:30" and 905 gives "9:5".
     */
    public static String TIMEIntToString(int intTime) {
        return intTime / 100 + ":" + intTime % 100;
    }

    /**
     * Left-pads to four digits, so 905 becomes "0905" and then "09:05".
     */
    public static String HHMMIntToString(int intTime) {
        String strTime = intTime + "";
        while (strTime.length() < 4)
            strTime = "0" + strTime;
        return strTime.substring(0, 2) + ":" + strTime.substring(2);
    }

    /**
     * Left-pads to six digits, so 93005 becomes "093005" and then "09:30:05".
     */
    public static String HHMMSSIntToString(int intTime) {
        String strTime = intTime + "";
        while (strTime.length() < 6)
            strTime = "0" + strTime;
        return strTime.substring(0, 2) + ":" + strTime.substring(2, 4) + ":" + strTime.substring(4);
    }

    //检测时间是否在交易时间内，如果不在则把时间往前调整interval分钟
    @SuppressLint("SimpleDateFormat")
    public static Calendar CheckDateTime(Calendar calendar, List<TradeSection> tradeSections, int interval) {
        // The calendar passed in is changed in place and returned. With fewer than two sections
        // the loop does not run and nothing changes.
        for (int i = 1; i < tradeSections.size(); i++) {
            // The calendar's clock time as an HHmmss int; section times are HHmm, so they are
            // multiplied by 100 before comparing.
            int current = TIMEStringToInt(new SimpleDateFormat("HH:mm:ss").format(calendar.getTime()));
            // When the earlier section ends on the date the next one begins, the gap is the open
            // interval between them; otherwise the gap crosses midnight and is anything after the
            // earlier end or before the later begin. With 0900-1130 and 1330-1500 on one date,
            // 12:00:00 is in the gap and moves back interval minutes once, not to 11:30, while
            // 11:30:00 itself is left unchanged.
            if (tradeSections.get(i - 1).endDate == tradeSections.get(i).beginDate) {
                if (current > tradeSections.get(i - 1).endTime * 100 && current < tradeSections.get(i).beginTime * 100) {
                    calendar.add(Calendar.MINUTE, -interval);
                    return calendar;
                }
            } else {
                if (current > tradeSections.get(i - 1).endTime * 100 || current < tradeSections.get(i).beginTime * 100) {
                    calendar.add(Calendar.MINUTE, -interval);
                    return calendar;
                }
            }
            // On the last pair it also checks for a time after the last section's end, and before
            // the first section's begin when the last section ends on another date.
            if (i == tradeSections.size() - 1) {
                if (tradeSections.get(tradeSections.size() - 1).endDate == tradeSections.get(0).beginDate) {
                    if (current > tradeSections.get(tradeSections.size() - 1).endTime * 100) {
                        calendar.add(Calendar.MINUTE, -interval);
                        return calendar;
                    }
                } else {
                    if (current > tradeSections.get(tradeSections.size() - 1).endTime * 100 || current < tradeSections.get(0).beginTime * 100) {
                        calendar.add(Calendar.MINUTE, -interval);
                        return calendar;
                    }
                }
            }
        }
        return calendar;
    }

    /**
     * Formatter for yyyyMMddHHmm. HHmmToDateTime parses through it and stores the result in
     * dateTime, so both are static state shared by every call.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
    private static Date dateTime;

    @SuppressLint("SimpleDateFormat")
    public static Calendar HHmmToDateTime(int startDate, int startTime) {
        String strStartDate = startDate + "";
        String strStartTime = startTime + "";
        // Dates are padded only to six digits while the pattern starts with yyyyMMdd; times are
        // padded to four digits, so 905 becomes "0905".
        while (strStartDate.length() < 6)
            strStartDate = "0" + strStartDate;
        while (strStartTime.length() < 4)
            strStartTime = "0" + strStartTime;
        Calendar calendar = Calendar.getInstance();
        try {
            dateTime = dateFormat.parse(strStartDate + strStartTime);
            calendar.setTime(dateTime);
        } catch (Exception e) {
            // A parse failure is logged and null is returned.
            GnntLog.e(tag, "date=" + strStartDate + "time" + strStartTime);
            return null;
        }
        return calendar;
    }

    private static SimpleDateFormat yyyyMMddHHmmssDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    @SuppressLint("SimpleDateFormat")
    public static Calendar HHmmssToDateTime(int startDate, int startTime) {
        String strStartDate = startDate + "";
        String strStartTime = startTime + "";
        while (strStartDate.length() < 6)
            strStartDate = "0" + strStartDate;
        // Same as HHmmToDateTime but with HHmmss times padded to six digits and its own formatter;
        // it returns null on failure without logging.
        while (strStartTime.length() < 6)
            strStartTime = "0" + strStartTime;
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(yyyyMMddHHmmssDateFormat.parse(strStartDate + strStartTime));
        } catch (Exception e) {
            return null;
        }
        return calendar;
    }

    /**
     * Sums each section's length in minutes from full date-times, so a section from 2100 on one
     * date to 0230 on the next counts as 330 minutes.
     */
    public static int GetTotalMinute(List<TradeSection> tradeSections) {
        int total = 0;
        for (int i = 0; i < tradeSections.size(); i++) {
            Calendar beginDate = HHmmToDateTime(tradeSections.get(i).beginDate, tradeSections.get(i).beginTime);
            Calendar endDate = HHmmToDateTime(tradeSections.get(i).endDate, tradeSections.get(i).endTime);
            total += (endDate.getTimeInMillis() - beginDate.getTimeInMillis()) / (1000 * 60);
        }
        return total;
    }

    private static SimpleDateFormat hhmmDateFormat = new SimpleDateFormat("HHmm");

    //根据时间索引取得交易时HHmm
    @SuppressLint("SimpleDateFormat")
    public static int GetTimeFromIndex(int index, List<TradeSection> tradeSections) {
        // Index i maps to the end of minute i, which is the start of the section it falls in plus
        // the remaining i + 1 minutes after the earlier sections' lengths are subtracted. With
        // sections 0900-1130 and 1330-1500, index 149 gives 1130 and index 150 gives 1331. An
        // index past every section returns the last section's endTime.
        int remain = index + 1;
        for (int i = 0; i < tradeSections.size(); i++) {
            Calendar beginDate = HHmmToDateTime(tradeSections.get(i).beginDate, tradeSections.get(i).beginTime);
            Calendar endDate = HHmmToDateTime(tradeSections.get(i).endDate, tradeSections.get(i).endTime);
            int unit = (int) (endDate.getTimeInMillis() - beginDate.getTimeInMillis()) / (1000 * 60);
            if (unit >= remain) {
                beginDate.add(Calendar.MINUTE, remain);
                // The time is formatted as HHmm and then parsed, so 09:05 comes back as 905.
                return TIMEStringToInt(hhmmDateFormat.format(beginDate.getTime()));
            } else
                remain -= unit;
        }
        return tradeSections.get(tradeSections.size() - 1).endTime;
    }

    //根据时间索引取得交易时间
    public static Calendar GetDateTimeFromIndex(int index, List<TradeSection> tradeSections) {
        Calendar calendar = Calendar.getInstance();
        // Walks the sections the same way as GetTimeFromIndex but returns the Calendar with its
        // date. Past the last section it returns that section's end, and an empty list returns the
        // current time.
        int remain = index + 1;
        for (int i = 0; i < tradeSections.size(); i++) {
            Calendar beginDate = HHmmToDateTime(tradeSections.get(i).beginDate, tradeSections.get(i).beginTime);
            Calendar endDate = HHmmToDateTime(tradeSections.get(i).endDate, tradeSections.get(i).endTime);
            int unit = (int) (endDate.getTimeInMillis() - beginDate.getTimeInMillis()) / (1000 * 60);
            if (unit >= remain) {
                beginDate.add(Calendar.MINUTE, remain);
                return beginDate;
            } else {
                remain -= unit;
                if (i == tradeSections.size() - 1) {
                    return endDate;
                }
            }
        }
        return calendar;
    }

    //根据时分获取所属的分钟线
    public static int GetIndexFromTime(int tradeDate, int tradeTime, List<TradeSection> tradeSections) {
        // Inverse of the index-to-time walk: the index starts at -1, adds each whole section the
        // time is past, and inside a section adds the minutes since its start. For sections
        // 0900-1130 and 1330-1500, 0938 gives 37 and 1331 gives 150.
        Calendar calendar = HHmmToDateTime(tradeDate, tradeTime);
        int iTimeIndex = -1;
        for (int i = 0; i < tradeSections.size(); i++) {
            Calendar startDate = HHmmToDateTime(tradeSections.get(i).beginDate, tradeSections.get(i).beginTime);
            Calendar endDate = HHmmToDateTime(tradeSections.get(i).endDate, tradeSections.get(i).endTime);
            // A time in the gap before a section returns the index of the previous section's last
            // minute, for example 149 for 1200 above. A time before the first section returns -1
            // from here, skipping the clamp below.
            if (startDate.getTimeInMillis() - calendar.getTimeInMillis() > 0) {
                return iTimeIndex;
            }
            if (endDate.getTimeInMillis() - calendar.getTimeInMillis() >= 0
                    && startDate.getTimeInMillis() - calendar.getTimeInMillis() <= 0) {
                iTimeIndex += (int) (calendar.getTimeInMillis() - startDate.getTimeInMillis()) / (1000 * 60);
                break;
            } else {
                iTimeIndex += (int) (endDate.getTimeInMillis() - startDate.getTimeInMillis()) / (1000 * 60);
            }
        }
        // The first section's start time itself computes -1 and is clamped to 0, so it shares the
        // index of the first minute.
        return iTimeIndex >= 0 ? iTimeIndex : 0;
    }

    //根据时分获取所属的分钟线
    public static int GetIndexFromTime(int tradeTime, List<TradeSection> tradeSection) {
        // Same count using HHmm ints turned into minutes since midnight, with no dates and no
        // break. A time before the first section returns -1 early, and otherwise a negative total
        // is clamped to 0.
        int iTimeIndex = -1;

        for (int i = 0; i < tradeSection.size(); i++) {
            if (tradeTime < tradeSection.get(i).beginTime) {
                return iTimeIndex;
            }
            if (tradeSection.get(i).endTime >= tradeTime && tradeTime >= tradeSection.get(i).beginTime) {
                iTimeIndex += (tradeTime / 100 * 60 + tradeTime % 100) - (tradeSection.get(i).beginTime / 100 * 60 + tradeSection.get(i).beginTime % 100);
            } else {
                iTimeIndex += (tradeSection.get(i).endTime / 100 * 60 + tradeSection.get(i).endTime % 100) - (tradeSection.get(i).beginTime / 100 * 60 + tradeSection.get(i).beginTime % 100);
            }

        }

        if (iTimeIndex < 0)
            iTimeIndex = 0;
        return iTimeIndex;
    }

    /**
     * Parses exactly like TIMEStringToInt; AddMin5KLineToCurTime uses this one.
     */
    public static int TimeStringToInt(String newTime) {
        return Integer.parseInt(newTime.replaceAll(":", "").replaceAll("-", ""));
    }

    public static List<TradeSection> FormatTadeSectionList(List<TradeSection> beforTradeSectionList) {
        for (TradeSection tradeSection : beforTradeSectionList) {

        }
        return null;
    }

    public static void main(String[] args) {
        ResourceBundle rb = null;
        String s2str = "";
        try {
            // Loads bundle rc/string for the root locale, reinterprets the bytes of value s2 in
            // ISO-8859-1 as GBK text, and prints the bundle and that string; any failure prints a
            // stack trace.
            rb = ResourceBundle.getBundle("rc/string", new Locale(""));
            String s2 = rb.getString("s2");
            if (s2 != null) {
                s2str = new String(s2.getBytes("8859_1"), "GBK");
            } else {
                System.out.println("null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("rb:" + rb);
        System.out.println(s2str);
    }
}
