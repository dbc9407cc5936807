// 模拟行情服务器: stands in for the quotation server's binary TCP protocol (and builds its K-line history files); StandIn starts it.
package standin;

import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

/**
 * 行情 TCP 协议：每条消息为 1 字节协议号加消息体（DataOutputStream 大端，UTF 为 2 字节长度的 modified UTF-8），
 * 没有长度字段。客户端连上后先推送市场列表（协议 1）。数据来自 replies/quotation/hq.txt，见该文件开头的说明。
 */
class QuotationServer {
	private final StandIn standIn;
	private final File data;
	private final ServerSocket server;
	private final List<Socket> clients = new CopyOnWriteArrayList<>();
	private volatile boolean stopped;
	/** 已接受的连接数 */
	volatile int accepted;

	QuotationServer(StandIn standIn, File data) throws IOException {
		this.standIn = standIn;
		this.data = data;
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this::acceptLoop, "QuotationServer");
		t.setDaemon(true);
		t.start();
	}

	int port() { return server.getLocalPort(); }

	/** 断开所有客户端连接（服务器继续监听） */
	void dropClients() {
		for (Socket s : clients) {
			try {
				s.close();
			} catch (IOException ignored) {
			}
		}
	}

	void stop() {
		stopped = true;
		try {
			server.close();
		} catch (IOException ignored) {
		}
		dropClients();
	}

	private void acceptLoop() {
		while (!stopped) {
			try {
				Socket s = server.accept();
				accepted++;
				clients.add(s);
				Thread t = new Thread(() -> serve(s), "QuotationClient");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!stopped) {
					log("TCP accept " + e);
				}
			}
		}
	}

	private void serve(Socket s) {
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			OutputStream out = socket.getOutputStream();
			log("TCP connect " + socket.getRemoteSocketAddress());
			out.write(marketInfo(load()));
			out.flush();
			while (true) {
				int cmd = in.read();
				if (cmd < 0) {
					break;
				}
				byte[] reply = answer(cmd, in, load());
				if (reply != null) {
					out.write(reply);
					out.flush();
				}
			}
		} catch (SocketException | EOFException e) {
			// 客户端断开
		} catch (IOException e) {
			log("TCP error " + e);
		} finally {
			clients.remove(s);
			log("TCP close");
		}
	}

	/** 读一条请求的消息体并返回回复（没有回复时为 null） */
	private byte[] answer(int cmd, DataInputStream in, Data d) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		switch (cmd) {
			case 0: // 心跳
				out.writeByte(0);
				break;
			case 1: // 市场列表
				log("TCP 1");
				return marketInfo(d);
			case 0xFF:
				return null;
			case 3: { // 商品属性：商品ID 为空时为整个市场
				String market = in.readUTF(), commodity = in.readUTF();
				int date = in.readInt(), time = in.readInt();
				log("TCP 3 " + market + " " + commodity + " " + date + " " + time);
				List<String[]> list = new ArrayList<>();
				for (String[] c : d.rows("commodity")) {
					if (c[1].equals(market) && (commodity.isEmpty() || c[2].equals(commodity))) {
						list.add(c);
					}
				}
				out.writeByte(3);
				out.writeInt(d.date);
				out.writeInt(d.time);
				out.writeInt(list.size());
				for (String[] c : list) {
					out.writeUTF(c[2]);
					out.writeUTF(c[1]);
					out.writeFloat(f(c[4]));
					out.writeUTF(c[3]);
					out.writeInt(i(c[6]));
					out.writeUTF("");
					out.writeUTF("");
					String[] pinyin = c[8].split(",");
					out.writeInt(pinyin.length);
					for (String p : pinyin) {
						out.writeUTF(p);
					}
					String[] sections = c[7].split(",");
					out.writeInt(sections.length);
					for (String sec : sections) {
						out.writeInt(i(sec));
					}
					out.writeFloat(f(c[5]));
				}
				break;
			}
			case 4: { // 单个商品的行情
				String market = in.readUTF(), commodity = in.readUTF(), time = in.readUTF();
				log("TCP 4 " + market + " " + commodity + " " + time);
				String[] q = d.quote(market, commodity);
				if (q == null) {
					return null;
				}
				out.writeByte(4);
				out.writeUTF(market);
				out.writeUTF(commodity);
				out.writeInt(d.date);
				out.writeInt(d.time);
				out.writeFloat(f(q[4]));   // 昨收
				out.writeFloat(f(q[5]));   // 今开
				out.writeFloat(f(q[6]));   // 最高
				out.writeFloat(f(q[7]));   // 最低
				out.writeFloat(f(q[8]));   // 最新
				out.writeLong(l(q[9]));    // 总量
				out.writeDouble(Double.parseDouble(q[10]));
				out.writeInt(i(q[11]));    // 现量
				out.writeFloat(f(q[12]));  // 委比
				out.writeFloat(f(q[13]));  // 量比
				out.writeFloat(f(q[14]));  // 结算价
				out.writeInt(i(q[15]));    // 持仓
				out.writeFloat(f(q[3]));   // 昨结
				out.writeInt(i(q[16]));    // 仓差
				out.writeInt(i(q[17]));    // 内盘
				out.writeInt(i(q[18]));    // 外盘
				int levels = (q.length - 19) / 4;
				out.writeInt(levels);
				for (int k = 0; k < levels; k++) {
					out.writeFloat(f(q[19 + 4 * k]));
					out.writeInt(i(q[20 + 4 * k]));
					out.writeFloat(f(q[21 + 4 * k]));
					out.writeInt(i(q[22 + 4 * k]));
				}
				out.writeUTF("");
				break;
			}
			case 5: // 旧排序协议：只读消息体
				in.readUTF(); in.readByte(); in.readByte(); in.readInt(); in.readInt(); in.readInt(); in.readInt();
				log("TCP 5");
				return null;
			case 6: { // 分时数据：每个商品一条回复
				in.readByte();
				int count = in.readByte();
				String[][] commodities = new String[count][];
				for (int k = 0; k < count; k++) {
					commodities[k] = new String[]{in.readUTF(), in.readUTF()};
				}
				int date = in.readInt(), time = in.readInt();
				log("TCP 6 " + count + " " + (count > 0 ? commodities[0][0] + " " + commodities[0][1] : "") + " " + date + " " + time);
				for (String[] c : commodities) {
					List<String[]> list = new ArrayList<>();
					for (String[] m : d.rows("min")) {
						if (m[1].equals(c[0]) && m[2].equals(c[1]) && i(m[3]) * 100 >= (date == 0 ? 0 : time)) {
							list.add(m);
						}
					}
					out.writeByte(6);
					out.writeUTF(c[0]);
					out.writeUTF(c[1]);
					out.writeInt(list.size());
					for (String[] m : list) {
						out.writeInt(d.date);
						out.writeInt(i(m[3]) * 100);
						out.writeFloat(f(m[4]));
						out.writeLong(l(m[5]));
						out.writeFloat(f(m[6]));
						out.writeInt(i(m[7]));
					}
				}
				break;
			}
			case 7: { // 成交明细：(-1,N) 最后 N 笔；(k,-1) 序号不小于 k；(a,b) 区间
				String market = in.readUTF(), commodity = in.readUTF();
				byte join = in.readByte();
				long start = in.readLong(), end = in.readLong();
				String more = in.readUTF();
				log("TCP 7 " + market + " " + commodity + " " + start + " " + end);
				List<String[]> all = new ArrayList<>();
				for (String[] b : d.rows("bill")) {
					if (b[1].equals(market) && b[2].equals(commodity)) {
						all.add(b);
					}
				}
				long first = Math.max(1, start == -1 ? all.size() - end + 1 : start);
				long last = start == -1 || end == -1 ? all.size() : end;
				out.writeByte(7);
				out.writeUTF(market);
				out.writeUTF(commodity);
				out.writeByte(join);
				out.writeLong(start);
				out.writeLong(end);
				out.writeInt((int) Math.max(0, Math.min(last, all.size()) - first + 1));
				for (long num = first; num <= last && num <= all.size(); num++) {
					String[] b = all.get((int) num - 1);
					out.writeInt(d.date);
					out.writeInt(i(b[3]));
					out.writeLong(num);
					out.writeInt(i(b[11]));
					out.writeFloat(f(b[4]));
					out.writeFloat(f(b[5]));
					out.writeFloat(f(b[6]));
					out.writeLong(l(b[7]));
					out.writeDouble(Double.parseDouble(b[8]));
					out.writeInt(i(b[9]));
					out.writeInt(i(b[10]));
					out.writeFloat(f(b[12]));
					out.writeUTF("");
				}
				out.writeUTF(more);
				break;
			}
			case 8: { // 交易节
				String market = in.readUTF();
				log("TCP 8 " + market);
				List<String[]> list = new ArrayList<>();
				for (String[] s : d.rows("section")) {
					if (s[1].equals(market)) {
						list.add(s);
					}
				}
				out.writeByte(8);
				out.writeUTF(market);
				out.writeInt(list.size());
				for (String[] s : list) {
					out.writeInt(i(s[2]));
					out.writeInt(d.date);
					out.writeInt(i(s[3]));
					out.writeInt(d.date);
					out.writeInt(i(s[4]));
					out.writeInt(d.date);
					out.writeInt(0);
				}
				break;
			}
			case 9: { // 日期时间
				String market = in.readUTF();
				log("TCP 9 " + market);
				out.writeByte(9);
				out.writeUTF(market);
				out.writeInt(d.date);
				out.writeInt(d.time);
				break;
			}
			case 10: // 旧市场排名协议：只读消息体
				in.readUTF(); in.readInt();
				log("TCP 10");
				return null;
			case 12:
				log("TCP 12");
				out.writeByte(12);
				out.writeInt(60000);
				break;
			case 13:
				log("TCP 13 " + in.readInt());
				return null;
			case 15:
			case 16:
				log("TCP " + cmd);
				out.writeByte(cmd);
				out.writeInt(0);
				break;
			case 19: { // 自选商品行情；客户端列表为空时不发消息体
				List<String[]> list = new ArrayList<>();
				int count = in.available() == 0 ? 0 : in.readInt();
				for (int k = 0; k < count; k++) {
					String[] q = d.quote(in.readUTF(), in.readUTF());
					if (q != null) {
						list.add(q);
					}
				}
				log("TCP 19 " + count);
				out.writeByte(19);
				out.writeInt(list.size());
				for (String[] q : list) {
					out.writeUTF(q[1]);
					out.writeUTF(q[2]);
					for (int k = 3; k <= 8; k++) {
						out.writeFloat(f(q[k]));
					}
					out.writeLong(l(q[9]));
					out.writeDouble(Double.parseDouble(q[10]));
					out.writeInt(i(q[11]));
					out.writeFloat(f(q[12]));
					out.writeFloat(f(q[13]));
					out.writeFloat(f(q[14]));
					out.writeInt(i(q[15]));
					out.writeInt(q.length > 19 ? i(q[20]) : 0);
					out.writeInt(q.length > 19 ? i(q[22]) : 0);
					out.writeFloat(q.length > 19 ? f(q[19]) : 0);
					out.writeFloat(q.length > 19 ? f(q[21]) : 0);
					out.writeUTF("");
				}
				break;
			}
			case 21: { // K线：0 日线 2 月线 5 五分钟线
				String market = in.readUTF(), commodity = in.readUTF();
				int type = in.readInt();
				long startTime = in.readLong();
				log("TCP 21 " + market + " " + commodity + " " + type + " " + startTime);
				String cycle = type == 0 ? "day" : type == 2 ? "month" : type == 5 ? "5min" : "";
				List<String[]> list = new ArrayList<>();
				int preFile = 0;
				for (String[] k : d.rows("kline")) {
					if (k[1].equals(market) && k[2].equals(commodity) && k[3].equals(cycle)) {
						if (i(k[4]) == 0) {
							if (l(k[5]) >= startTime) {
								list.add(k);
							}
						} else {
							preFile = Math.max(preFile, i(k[4]));
						}
					}
				}
				out.writeByte(21);
				out.writeUTF(market);
				out.writeUTF(commodity);
				out.writeShort(preFile);
				out.writeInt(type);
				out.writeInt(list.size());
				for (String[] k : list) {
					out.writeLong(l(k[5]));
					out.writeFloat(f(k[7]));
					out.writeFloat(f(k[8]));
					out.writeFloat(f(k[6]));
					out.writeFloat(f(k[9]));
					out.writeLong(l(k[11]));
					out.writeDouble(Double.parseDouble(k[12]));
					out.writeFloat(f(k[10]));
					out.writeLong(l(k[13]));
				}
				break;
			}
			case 22:
				log("TCP 22");
				out.writeByte(22);
				out.writeUTF(d.name);
				break;
			case 25: {
				int tradeType = in.readInt();
				log("TCP 25 " + tradeType);
				StringBuilder json = new StringBuilder("[");
				for (String[] b : d.rows("breed")) {
					if (Integer.parseInt(b[1]) == tradeType) {
						json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(b[2]).append(",\"name\":\"")
								.append(b[3]).append("\",\"type\":").append(b[4]).append(",\"parentNodeID\":").append(b[5]).append('}');
					}
				}
				out.writeByte(25);
				out.writeInt(tradeType);
				out.writeUTF(json.append(']').toString());
				break;
			}
			case 26: { // 排序行情
				String market = in.readUTF();
				int breed = in.readInt();
				byte sortType = in.readByte(), sequence = in.readByte();
				int start = in.readInt(), end = in.readInt(), date = in.readInt(), time = in.readInt();
				log("TCP 26 " + market + " " + breed + " " + sortType + " " + sequence + " " + start + " " + end + " " + date + " " + time);
				List<String[]> list = new ArrayList<>();
				for (String[] q : d.rows("quote")) {
					if (q[1].equals(market) && (breed == -1 || inBreed(d, breed, q[1] + ":" + q[2]))) {
						list.add(q);
					}
				}
				list.sort(Comparator.comparingDouble(q -> sortValue(q, sortType)));
				if (sequence == 1) {
					Collections.reverse(list);
				}
				List<String[]> rows = list.subList(Math.min(list.size(), Math.max(0, start - 1)), Math.min(list.size(), end));
				out.writeByte(26);
				out.writeUTF(market);
				out.writeInt(breed);
				out.writeByte(0);
				out.writeByte(sortType);
				out.writeByte(sequence);
				out.writeInt(start);
				out.writeInt(end);
				out.writeInt(list.size());
				out.writeInt(rows.size());
				double money = 0;
				long amount = 0, reserve = 0;
				for (String[] q : list) {
					money += Double.parseDouble(q[10]);
					amount += l(q[9]);
					reserve += l(q[15]);
				}
				for (String[] q : rows) {
					out.writeUTF(q[1]);
					out.writeUTF(q[2]);
					for (int k = 3; k <= 8; k++) {
						out.writeFloat(f(q[k]));
					}
					out.writeLong(l(q[9]));
					out.writeDouble(Double.parseDouble(q[10]));
					out.writeLong(l(q[11]));
					out.writeFloat(f(q[12]));
					out.writeFloat(f(q[13]));
					out.writeFloat(f(q[14]));
					out.writeLong(l(q[15]));
					out.writeLong(q.length > 19 ? l(q[20]) : 0);
					out.writeLong(q.length > 19 ? l(q[22]) : 0);
					out.writeFloat(q.length > 19 ? f(q[19]) : 0);
					out.writeFloat(q.length > 19 ? f(q[21]) : 0);
					out.writeUTF("");
				}
				out.writeDouble(money);
				out.writeLong(amount);
				out.writeLong(reserve);
				out.writeInt(d.date);
				out.writeInt(d.time);
				break;
			}
			case 27: { // 市场排名：9 组（涨幅、跌幅、振幅、5分钟涨幅、5分钟跌幅、量比、委比降序、委比升序、金额），每组 num 行
				int mode = in.readInt(), num = in.readInt();
				log("TCP 27 " + mode + " " + num);
				Set<String> markets = new HashSet<>();
				for (String[] m : d.rows("market")) {
					if (i(m[3]) == mode) {
						markets.add(m[1]);
					}
				}
				List<String[]> list = new ArrayList<>();
				for (String[] q : d.rows("quote")) {
					if (markets.contains(q[1])) {
						list.add(q);
					}
				}
				int rows = Math.min(num, list.size());
				// 每组的取值（q → 值）和是否降序
				int[] groups = {3, 3, 4, 3, 3, 5, 7, 7, 6};
				boolean[] desc = {true, false, true, true, false, true, true, false, true};
				out.writeByte(27);
				out.writeInt(mode);
				out.writeInt(rows);
				out.writeInt(rows * groups.length);
				for (int g = 0; g < groups.length; g++) {
					int type = groups[g];
					List<String[]> sorted = new ArrayList<>(list);
					sorted.sort(Comparator.comparingDouble(q -> sortValue(q, (byte) type)));
					if (desc[g]) {
						Collections.reverse(sorted);
					}
					for (String[] q : sorted.subList(0, rows)) {
						out.writeUTF(q[1]);
						out.writeUTF(q[2]);
						out.writeUTF(d.name(q[1], q[2]));
						out.writeFloat(f(q[8]));
						out.writeByte(0);
						out.writeFloat((float) sortValue(q, (byte) type));
					}
				}
				break;
			}
			default:
				// 不认识的协议无法知道消息体长度，断开连接
				log("TCP unknown " + cmd);
				throw new EOFException();
		}
		return bytes.toByteArray();
	}

	/** 商品（市场:商品）是否属于该品种 */
	private static boolean inBreed(Data d, int breed, String commodity) {
		for (String[] b : d.rows("breed")) {
			if (Integer.parseInt(b[2]) == breed && Arrays.asList(b[6].split(",")).contains(commodity)) {
				return true;
			}
		}
		return false;
	}

	/** 排序值：0 代码 1 最新价 2 涨跌 3 涨幅 4 振幅 5 量比 6 金额 7 委比 9 总量 11 换手（持仓） */
	private static double sortValue(String[] q, byte type) {
		double yester = Double.parseDouble(q[3]), cur = Double.parseDouble(q[8]);
		switch (type) {
			case 1: return cur;
			case 2: return cur - yester;
			case 3: return Math.round((cur - yester) / yester * 10000) / 100.0;
			case 4: return Math.round((Double.parseDouble(q[6]) - Double.parseDouble(q[7])) / yester * 10000) / 100.0;
			case 5: return Double.parseDouble(q[13]);
			case 6: return Double.parseDouble(q[10]);
			case 7: return Double.parseDouble(q[12]);
			case 9: return Double.parseDouble(q[9]);
			case 11: return Double.parseDouble(q[15]);
			default: return Double.parseDouble(q[2]);
		}
	}

	private static byte[] marketInfo(Data d) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		List<String[]> markets = d.rows("market");
		out.writeByte(1);
		out.writeInt(markets.size());
		for (String[] m : markets) {
			int count = 0;
			for (String[] c : d.rows("commodity")) {
				if (c[1].equals(m[1])) {
					count++;
				}
			}
			out.writeUTF(m[1]);
			out.writeUTF(m[2]);
			out.writeInt(i(m[3]));
			out.writeInt(count);
		}
		out.writeInt(60000);
		return bytes.toByteArray();
	}

	/**
	 * K线历史文件（GET /市场/商品/day|5min/文件号.zip）：gzip 的 int 条数，每条 long 日期、float 开高低收、
	 * float 结算价、long 量、double 金额、long 持仓；没有该文件时为 null
	 */
	byte[] historyFile(String market, String commodity, String cycle, int fileNo) throws IOException {
		List<String[]> list = new ArrayList<>();
		for (String[] k : load().rows("kline")) {
			if (k[1].equals(market) && k[2].equals(commodity) && k[3].equals(cycle) && fileNo > 0 && i(k[4]) == fileNo) {
				list.add(k);
			}
		}
		if (list.isEmpty()) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes))) {
			out.writeInt(list.size());
			for (String[] k : list) {
				out.writeLong(l(k[5]));
				for (int n = 6; n <= 10; n++) {
					out.writeFloat(f(k[n]));
				}
				out.writeLong(l(k[11]));
				out.writeDouble(Double.parseDouble(k[12]));
				out.writeLong(l(k[13]));
			}
		}
		return bytes.toByteArray();
	}

	private void log(String line) {
		try {
			standIn.record(line);
		} catch (IOException ignored) {
		}
	}

	private Data load() throws IOException {
		return new Data(Files.readAllLines(data.toPath(), StandardCharsets.UTF_8));
	}

	private static float f(String s) { return Float.parseFloat(s); }

	private static int i(String s) { return Integer.parseInt(s); }

	private static long l(String s) { return Long.parseLong(s); }

	/** 数据文件的各行，按记录类型分组 */
	private static class Data {
		final Map<String, List<String[]>> rows = new HashMap<>();
		String name = "";
		int date, time;

		Data(List<String> lines) {
			for (String line : lines) {
				String[] r = line.trim().split("\\s+");
				if (r[0].isEmpty() || r[0].startsWith("#")) {
					continue;
				}
				rows.computeIfAbsent(r[0], k -> new ArrayList<>()).add(r);
			}
			name = rows("server").isEmpty() ? "" : rows("server").get(0)[1];
			if (!rows("time").isEmpty()) {
				date = i(rows("time").get(0)[1]);
				time = i(rows("time").get(0)[2]);
			}
		}

		List<String[]> rows(String type) {
			return rows.getOrDefault(type, Collections.emptyList());
		}

		String[] quote(String market, String commodity) {
			for (String[] q : rows("quote")) {
				if (q[1].equals(market) && q[2].equals(commodity)) {
					return q;
				}
			}
			return null;
		}

		String name(String market, String commodity) {
			for (String[] c : rows("commodity")) {
				if (c[1].equals(market) && c[2].equals(commodity)) {
					return c[3];
				}
			}
			return "";
		}
	}
}
