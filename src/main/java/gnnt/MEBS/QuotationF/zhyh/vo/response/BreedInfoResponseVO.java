/*
 * Decodes protocol 0x19 as an int trade mode followed by one UTF string holding a JSON array,
 * which Gson maps into a list of BreedInfo objects.
 */
package gnnt.MEBS.QuotationF.zhyh.vo.response;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.QuotationF.zhyh.vo.BreedInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BreedInfoResponseVO extends ResponseVO{
	public static final byte PROTOCOL = (byte)0x19;
	
	public int tradeMode;
	public List<BreedInfo> breedInfoList;

	@Override
	public byte getProtocolName() {
		return PROTOCOL;
	}

	@Override
	public void setValue(DataInputStream dis) throws IOException {
		tradeMode = dis.readInt();
		String breedInfoJson = dis.readUTF();
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
		// builds BreedInfo objects rather than generic maps.
		Type breedType = new TypeToken<ArrayList<BreedInfo>>() {}.getType();
		// Malformed JSON is logged as a warning instead of thrown, and breedInfoList stays as it
		// was, which is null on a fresh instance.
		try {
			breedInfoList = gson.fromJson(breedInfoJson, breedType);
		} catch (JsonSyntaxException e) {
			Log.w(BreedInfoResponseVO.class.getSimpleName(), "品种信息解析失败:" + e.getMessage());
		}
	}
	
}
