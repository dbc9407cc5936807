/*
 * Gson data model for a JSON array of groups, where each group has a Type label and a list of
 * Items that each have a name and an id. test() parses an embedded sample array into List<JsonVO>
 * and logs every parsed group, which shows the expected input shape.
 */
package gnnt.MEBS.bankinterfacem6.zhyh;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonVO {
    /**
     * The fields are capitalised to match the JSON keys "Items" and "Type", because Gson maps keys
     * to field names by default.
     */
    public List<Item> Items;
    public String Type;

    public List<Item> getItems() {
        return Items;
    }

    public void setItems(List<Item> items) {
        Items = items;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    @Override
    public String toString() {
        // The list's own toString calls Item.toString for each element, so one log line shows the
        // whole group.
        return "JsonVO{" +
                "Items=" + Items +
                ", Type='" + Type + '\'' +
                '}';
    }

    public static void test() {
        // The sample array has four groups with 4, 2, 1 and 11 items. Some items in the last group
        // also have nodeId2, which Item has no field for.
        String jsonData = "[" +
                "    {" +
                "        \"Items\": [" +
                "            {" +
                "                \"ndName\": \"食用农产品市场价格指数\"," +
                "                \"nodeId\": \"35357\"" +
                "            }," +
                "            {" +
                "                \"ndName\": \"生产资料市场价格指数\"," +
                "                \"nodeId\": \"35251\"" +
                "            }," +
                "            {" +
                "                \"ndName\": \"中国茧丝价格指数\"," +
                "                \"nodeId\": \"10303\"" +
                "            }," +
                "            {" +
                "                \"ndName\": \"大宗商品价格指数\"," +
                "                \"nodeId\": \"35358\"" +
                "            }" +
                "        ]," +
                "        \"Type\": \"价格指数\"" +
                "    }," +
                "    {" +
                "        \"Items\": [" +
                "            {" +
                "                \"ndName\": \"耐用消费品订单指数\"," +
                "                \"nodeId\": \"10283\"" +
                "            }," +
                "            {" +
                "                \"ndName\": \"生产资料订单指数\"," +
                "                \"nodeId\": \"10284\"" +
                "            }" +
                "        ]," +
                "        \"Type\": \"订单指数\"" +
                "    }," +
                "    {" +
                "        \"Items\": [" +
                "            {" +
                "                \"ndName\": \"生产资料库存指数\"," +
                "                \"nodeId\": \"10286\"" +
                "            }" +
                "        ]," +
                "        \"Type\": \"库存指数\"" +
                "    }," +
                "    {" +
                "        \"Items\": [" +
                "            {" +
                "                \"ndName\": \"义乌小商品\"," +
                "                \"nodeId\": \"10146\"," +
                "                \"nodeId2\": \"10300\"" +
                "            }," +
                "            {" +
                "                \"ndName\": \"柯桥纺织\"," +
                "                \"nodeId\": \"101491\"," +
                "                \"nodeId2\": \"10301\"" +
                "            }," +
                "            {" +
                "                \"ndName\": \"常熟男装\"," +
                "                \"nodeId\": \"35109\"," +
                "                \"nodeId2\": \"35110\"" +
                "            }," +
                "            {" +
                "                \"ndName\": \"中关村电子信息产品\"," +
                "                \"nodeId\": \"10261\"," +
                "                \"nodeId2\": \"10302\"" +
                "            }," +
                "            {" +
                "                \"ndName\": \"叠石桥家纺价格指数\"," +
                "                \"nodeId\": \"10260\"" +
                "            }," +
                "            {" +
                "                \"ndName\": \"成都中药材价格指数\"," +
                "                \"nodeId\": \"10148\"" +
                "            }," +
                "            {" +
                "                \"ndName\": \"寿光蔬菜价格指数\"," +
                "                \"nodeId\": \"10147\"" +
                "            }," +
                "            {" +
                "                \"ndName\": \"永康五金价格指数\"," +
                "                \"nodeId\": \"10280\"" +
                "            }," +
                "            {" +
                "                \"ndName\": \"永外城文化用品价格指数\"," +
                "                \"nodeId\": \"10281\"" +
                "            }," +
                "            {" +
                "                \"ndName\": \"金恒德汽车用品价格指数\"," +
                "                \"nodeId\": \"35088\"" +
                "            }," +
                "            {" +
                "                \"ndName\": \"盛泽化纤价格指数\"," +
                "                \"nodeId\": \"10151\"" +
                "            }" +
                "        ]," +
                "        \"Type\": \"专业市场景气指数\"" +
                "    }]";
        // The anonymous TypeToken subclass keeps the generic type List<JsonVO>, so Gson builds
        // JsonVO objects rather than generic maps. Malformed JSON makes fromJson throw.
        List<JsonVO> data = new Gson().fromJson(jsonData, new TypeToken<List<JsonVO>>() {
        }.getType());
        // Logs one line per group at error level.
        for (JsonVO jsonVO : data) {
            Log.e("eee", "BB" + jsonVO.toString());
        }
    }

    /**
     * A key with no matching field, such as nodeId2, is skipped by Gson. A key that is missing
     * from the JSON leaves its field null.
     */
    public static class Item {
        /**
         * The fields are private but still filled, because Gson sets fields through reflection
         * rather than through the setters.
         */
        private String ndName;
        private String nodeId;

        public String getNdName() {
            return ndName;
        }

        public void setNdName(String ndName) {
            this.ndName = ndName;
        }

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "ndName='" + ndName + '\'' +
                    ", nodeId='" + nodeId + '\'' +
                    '}';
        }
    }
}
