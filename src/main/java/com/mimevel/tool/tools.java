/*
 * Static helpers with no shared state: getMD5Str returns a lowercase hex MD5 digest, getValue
 * copies a JSON object's top-level fields into a map, and getXml parses an XML string into Items
 * keyed by position. getXml passes its string through StringtoInputStream before DOM parsing. Both
 * parsers print errors and return the map built so far.
 */
package com.mimevel.tool;

import com.mimevel.data.Item;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 工具类
 */
public class tools {

	public static String getMD5Str(String str) { //MD5加密方法
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			// An empty string means no MD5 provider, distinct from any 32-character digest.
			return "";
		}
		char[] c = str.toCharArray();
		byte[] byte_mdeod = new byte[c.length];
		for (int i = 0; i < c.length; i++) {
			// Each char keeps only its low 8 bits, so 'A' (0x41) becomes byte 0x41.
			byte_mdeod[i] = (byte) c[i];
		}
		byte[] md5Bytes = messageDigest.digest(byte_mdeod);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// The mask maps the signed byte to 0..255; byte 0x0a gives 10, below 16, so "0" is
			// prepended to make "0a" and keep 32 hex digits.
			int val = md5Bytes[i] & 0xff;
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}
	
	public static Map<String, Object> getValue(String data){ //json解析
		Object valueObject;
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Invalid JSON throws here, so the empty map is returned.
			JSONObject jObject = new JSONObject(data);
			Iterator<String> keyIter = jObject.keys();  //获取数据保存到map中
			while (keyIter.hasNext()) {
				String key = keyIter.next();
				// Nested values stay as JSONObject or JSONArray, not maps.
				valueObject = jObject.get(key);
				map.put(key, valueObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
         return map;
	}

	public static Map<String, Item> getXml(String data){  //xml解析方法
		
		Map<String, Item> map = new HashMap<String, Item>();
	
		Item records_item = null;
		
		DocumentBuilderFactory dbf =DocumentBuilderFactory.newInstance();
		// 不解析外部实体
		dbf.setExpandEntityReferences(false);
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// 解析器不支持这些特性
		}
	    DocumentBuilder db;
	    try {
		    db = dbf.newDocumentBuilder();
	
		    Document doc = db.parse(StringtoInputStream(data));  //StringtoInputStream将xml格式的字符串转化为流
		   
		    Element root = doc.getDocumentElement();  //得到xml根结点
		    // data_status "0" returns null, not an empty map; a missing attribute reads as "" and
		    // parsing continues.
		    if("0".equals(root.getAttribute("data_status"))){ //判断data_status的值为0时，表示没有数据
		    	return null;
		    }
		
		    // Matches data elements at any depth below the root, in document order.
		    NodeList list = root.getElementsByTagName("data"); //获取标签为data的结点集合
		    for (int i = 0; i < list.getLength(); i++) {
		    	records_item = new Item();
		        Element task = (Element) list.item(i); 
		        NodeList info = task.getChildNodes();  //获取子结点集合
		
		        for (int j = 0; j < info.getLength(); j++) {
			            if (info.item(j).getNodeType() != Node.ELEMENT_NODE) {
			            	continue;  //跳过元素之间的空白文本
			            }
			            Element n = (Element) info.item(j);
			            // Only these five keys are read; a repeated key overwrites the earlier
			            // value.
			            if ("billno".equals(n.getAttribute("key"))) {  //比较key中的值
			    				records_item.setBillno(n.getAttribute("value"));
			    		} else if ("status".equals(n.getAttribute("key"))) {
			    				records_item.setStatus(n.getAttribute("value"));
			    		} else if ("dateline".equals(n.getAttribute("key"))) {
			    				records_item.setDateline(n.getAttribute("value"));
			    		} else if ("amount".equals(n.getAttribute("key"))) {
			    				records_item.setAmount(n.getAttribute("value"));
			    		}else if("pay_type".equals(n.getAttribute("key"))){
			    				records_item.setPay_type(n.getAttribute("value"));
			    		}
		        }
		        // Keys are positions as strings ("0", "1", …), since the HashMap keeps no order.
		        map.put(String.valueOf(i), records_item);
		    }
		    
	    }catch (Exception e) {  
        	// After a failure the map holds only items completed before it.
        	e.printStackTrace();  
    	}

		return map;
	}
	
	public static InputStream StringtoInputStream(String data){ //字符串转变为流的方法
		// Encodes with the platform default charset, which the parser then decodes.
		InputStream is = new ByteArrayInputStream(data.getBytes());
		return is;
	}

}
