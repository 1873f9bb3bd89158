/*
 * Static helpers for character-class checks, null and empty tests, list reordering, number and
 * date formatting, and reflective field dumps. The character checks share one classification: CJK
 * ideographs in U+4E00..U+9FAF, ASCII digits, lower-case and upper-case ASCII letters, and
 * everything else as a symbol, each mapped to a bit flag defined here. The methods keep no state
 * and the class cannot be instantiated.
 */
package com.solnonia.tool;

import com.cyvolia.kvm.engine.util.Utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 字符串检测工具类
 */
public final class CheckString{
	private CheckString(){}
	
	/**
	 * 检查字符串中的中文,英文,数字,符号的类型标记
	 */
	public static final int TYPE_CHINESE = 1;//中文
	
	public static final int TYPE_ENGLISH = 2;//英文
	
	public static final int TYPE_NUMBER = 4;//数字

	public static final int TYPE_SYMBOL = 8;//符号
	
	/** 小写英文[32] */
	public static final int TYPE_SMALL_ENGLISH = 32;//小写英文
	
	/** 大写英文[16] */
	public static final int TYPE_LAGER_ENGLISH = 16;//大写英文
	
	public static final int TYPE_ENGLISH_NUMBER = TYPE_ENGLISH | TYPE_NUMBER;//英文数字混和
	
	public static final int TYPE_CHINESE_ENFLISH_NUMBER = TYPE_CHINESE | TYPE_ENGLISH_NUMBER; //中文英文数字混和

	/**
	 * 检测指定字符串是否全是英文
	 * @param str 指定字符串
	 * @return 指定字符串全是英文返回true
	 */
	public static boolean isAllEnglish(String str) {
		boolean i = true;
		for (int j = 0; j < str.length(); j++) {
			if ((str.charAt(j) < 'A' || str.charAt(j) > 'Z')
					&& (str.charAt(j) < 'a' || str.charAt(j) > 'z')) {
				i = false;
				break;
			}
		}
		return i;
	}

	/**
	 * 检测指定字符串是否全是数字
	 * @param str指定字符串
	 * @return 指定字符串全是数字:true
	 */
	public static boolean isAllNumber(String str) {
		boolean i = true;
		for (int j = 0; j < str.length(); j++) {
			if (str.charAt(j) < '0' || str.charAt(j) > '9') {
				i = false;
				break;
			}
		}
		return i;
	}

	/**
	 * 检测指定字符串是否全是中文
	 * @param str指定字符串
	 * @return 指定字符串全是中文:true
	 */
	public static boolean isAllChinese(String str) {
		boolean i = true;
		for (int j = 0; j < str.length(); j++) {
			if (str.charAt(j) < '\u4e00' || str.charAt(j) > '\u9faf') {
				i = false;
				break;
			}
		}
		return i;
	}

	/**
	 * 检查指定字符串，中是否不包含type指定的类型字符[有且只有一个类型]
	 * @param str 指定字符串
	 * @param type 字符的类型
	 * @return 是否不包含type指定的类型
	 */
	public static boolean stringNotContainIt(String str, int type) {
		int i = -1; 
		char c = ' ';//指定的字符
		for (int j = 0; j < str.length(); j++) {
			c = str.charAt(j);
			//中文
			if (c >= '\u4e00' && c <= '\u9faf') {
				i = i & ~TYPE_CHINESE;
				continue;
			}
			//数字
			if (c >= '0' && c <= '9') {
				i = i & ~TYPE_NUMBER;
				continue;
			}
			//小写
			if (c >= 'a' && c <= 'z') {
				i = i & ~TYPE_SMALL_ENGLISH;
				continue;
			}
			//大写
			if (c >= 'A' && c <= 'Z') {
				i = i & ~TYPE_LAGER_ENGLISH;
				continue;
			}
			//其他
			i = i & ~TYPE_SYMBOL;
		}
		//判断
		return (i & type) != 0;
	}

	/**
	 * 检查指定字符串，中是否包含type指定的类型字符[有且只有一个类型]
	 * @param str 指定字符串
	 * @param type 字符的类型
	 * @return 是否包含type指定的类型
	 */
	public static boolean stringContainIt(String str, int type) {
		int i;//当前的类型
		boolean j = false;
		int len = str.length();
		char c;//指定的字符
		for (int k = 0; k < len; k++) {
			c = str.charAt(k);
			// 中文
			if (c >= '\u4e00' && c <= '\u9faf') {
				i = TYPE_CHINESE;
			}else			// 数字
			if (c >= '0' && c <= '9') {
				i = TYPE_NUMBER;
			}else
			// 小写
			if (c >= 'a' && c <= 'z') {
				i = TYPE_SMALL_ENGLISH;
			}else
			// 大写
			if (c >= 'A' && c <= 'Z') {
				i = TYPE_LAGER_ENGLISH;
			}else{// 其他
				i = TYPE_SYMBOL;
			}
			
			if (i == type) {
				j = true;
				break;
			}
		}
		
		return j;
	}
	
	/**
	 * Returns one flag per character, in string order, using the same five classes as the checks
	 * above.
	 */
	public static ArrayList<Integer> getCharTypeList(String str){
		int len = str.length();
		ArrayList<Integer> list = new ArrayList<Integer>(len);
		int i = 0;
		char c = ' ';//指定的字符
		for (int j = 0; j < str.length(); j++) {
			c = str.charAt(j);
			//中文
			if (c >= '\u4e00' && c <= '\u9faf') {
				i = TYPE_CHINESE;
			}else{//非中文
				//大写
				if (c >= 'A' && c <= 'Z') {
					i = TYPE_LAGER_ENGLISH;
				}else{//非大写
					//小写
					if (c >= 'a' && c <= 'z') {
						i = TYPE_SMALL_ENGLISH;
					}else{//非小写
						//数字
						if (c >= '0' && c <= '9') {
							i = TYPE_NUMBER;
						}else{
							i = TYPE_SYMBOL;
						}
					}
				}
			}
			list.add(i);
		}
		
		return list;
	}
	
	
	/**
	 * 判断字符串是否超过指定长度
	 * @param str 指定字符串
	 * @param length 指定长度
	 * @return true - 指定字符串超过指定长度;false - 相等,没有超过
	 */
	public static boolean stringLengthOutOfMaxSize(String str, int length) {
		// A null string throws with both arguments in the message instead of returning a result.
		if(str == null){
			throw new NullPointerException("指定字符:" + str + ",检查的长度:" + length);
		}
		return str.length() > length;
	}
	
	/**
	 * 获取类封装的字段信息
	 * @param object 指定类
	 * @param isHavSuperClass - 是否包含该类的父类中的字段
	 * @return 字符串信息
	 */
	public static String toString(final Object object,final boolean isHavSuperClass){
		Class thisClass = object.getClass();
		String name = thisClass.getSimpleName() + ":";
		final ArrayList<String> fieldsDate = new ArrayList<String>();
		int length = 0;
		while(thisClass != null){
			Field[] fields = thisClass.getDeclaredFields();
			String str = "";
			for(int i = 0; i < fields.length; i++){
				Field field = fields[i];
				field.setAccessible(true);
				try {
					Object value = field.get(object);
					Class vclass = field.getType();
					if (vclass.isPrimitive() || vclass == String.class || value instanceof Number) {
						str += field.getName() + "=" + value + " ";
					}else{
						str += field.getName() + "=" + vclass.getSimpleName() + "@" + System.identityHashCode(value) + " ";
					}
				} catch (Throwable t) {
					str += field.getName() + "=" + t.getClass().getSimpleName() + " ";
				}
			}
			//从子类往父类查找，拼接时倒序取出
			fieldsDate.add(str);
			//计算字符串的总长度
			length += str.length();
			if(!isHavSuperClass){
				break;
			}
			//取出父类字段
			thisClass = thisClass.getSuperclass();
		}
		StringBuilder sb = new StringBuilder(length);
		for(int i = fieldsDate.size() - 1; i >= 0; i--){
			String string = fieldsDate.get(i);
			sb.append(string);
		}
		return name + sb;
	}
	/**
	 * 获取**万**亿格式数字
	 * @param numberValue
	 * @return
	 */
	public static String numberForUnitName(final long numberValue){
		StringBuilder sb = null;
		
		// Math.abs(Long.MIN_VALUE) stays negative, so that input lands in the first branch and
		// prints with its minus sign.
		long value = Math.abs(numberValue);
		String convertValue = null;
		//1----9999
		if(value < 10000){
			convertValue = String.valueOf(value);
		}
		//小于一亿的转化成万
		else if(value < 100000000){
			sb = new StringBuilder(10);
			sb.append(value / 10000).append('万');
			convertValue = sb.toString();
		}
		else{
			sb = new StringBuilder(16);
			//大于一亿的转化成亿
			long Hundredmillion = value / 100000000;
			long fraction = value % 100000000;
			sb.append(Hundredmillion).append('亿');
			//只取万的位数的值
			if(fraction >= 10000){
				int temp  = (int)(fraction / 10000);
				// A ten-thousands count of one to three digits gets 零 first: 250030000 gives
				// "2亿零3万".
				if(String.valueOf(temp).length() < 4){
					sb.append('零').append(temp).append('万');
				}else{
					sb.append(temp).append('万');
				}
			}
			convertValue = sb.toString();
		}
		return convertValue;
	}
	  
	/**
	 * 显示当前的时间 精确到秒
	 */
	public static String currentTimeFormatToSeconds(long time){
		// time is epoch milliseconds, formatted in the default time zone; a new formatter per call
		// means no SimpleDateFormat is shared between threads.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(time);
	}
	
	/**
	 * 显示当前的时间 精确到天
	 */
	public static String currentTimeFormatToDay(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(time);
	}

	/**
	 * 获取该数的root次方根
	 * @param base 数学基
	 * @param root 多少次方根
	 * @return 该数的root次方根
	 */
	public static int getRoot(int base, int root) {
		// Truncating pow can land one below the true root, e.g. a cube root of 125 computed as
		// 4.999…, giving 4; the check (r+1)^root <= base raises it to 5. A non-positive root skips
		// the correction.
		int r = (int) StrictMath.pow(base, 1.0 / root);
		if (root > 0 && StrictMath.pow(r + 1.0, root) <= base) {
			r++;
		}
		return r;
	}

	/**
	 * 获取该数的root次方值
	 * @param base 数学基
	 * @param root 多少次方根
	 * @return 该数的root次方值
	 */
	public static int getPower(int base, int root) {
		int v = 1;
		if (root <= 0) {
			//非正次方返回1
			v = 1;
		}else{
			//数学基
			int dv = base;
			v = dv;
			int r = Math.abs(root);
			for(int i = 0; i < r - 1; i++){
				v *= dv;
			}
		}
		
		return v;
	}
	/**
	 * 求某个数的百分比
	 * @param nowValue当前值
	 * @param maxValue最大值
	 * @param temp 几位小数点
	 * @return
	 */
	public static String getPercentage(double nowValue, double maxValue, int temp) {
		double percent = nowValue/maxValue;     //求百分比
		NumberFormat nf = NumberFormat.getPercentInstance();     //获得百分比格式对象
		nf.setMinimumFractionDigits(temp);// 最少保留的小数位数
		return nf.format(percent);
	}
	
	/**
	 * 替换集合中，所有元素的位置 <br>
	 * isUpToDown true - 从后面往前面排列，无返回值，直接对集合做改变;
	 * false - 从前面往后面排列，无返回值，直接对集合做改变
	 */
	public static void replaceList(List list,boolean isUpToDown){
		if (isUpToDown) {
			for (int i = list.size() - 1; i > 0; i--) {
				Object o1 = list.get(i);
				Object o2 = list.get(i - 1);
				
				list.set(i, o2);
				list.set(i - 1, o1);
			}
		}else{
			for (int i =0; i < list.size() - 1; i++) {
				Object o1 = list.get(i);
				Object o2 = list.get(i + 1);
				
				list.set(i, o2);
				list.set(i + 1, o1);
			}
		}
	}
	
	/**
	 * 检查字符串是否为null或是空
	 * @param str 检查的字符串
	 * @return true - 字符串为null或是空
	 */
	public static boolean stringIsNull(String str){
		return str==null || str.length()<1;
	}
	
	/**
	 * 检查数组是否为null或是空
	 * @param object 检查的数组
	 * @return true - 数组为null或是空
	 */
	public static boolean arrayIsNull(Object[] object){
		return object==null || object.length<1;
	}
	
	/**
	 * 检查集合是否为null或是空
	 * @param list 检查的集合
	 * @return true - 列表为null或是空
	 */
	public static boolean listIsNull(List list){
		return list==null || list.isEmpty();
	}

	/**
	 * 删除列表中的超出实际大小的垃圾元素
	 * @param list 指定的列表
	 * @param startindex 开始删除的位置
	 * @return 返回list指定的对象
	 */
	public static List listRemoveOutofSize(List list,final int startindex){
		if (list == null) {
			throw new NullPointerException();
		}else{
			int i = list.size();
			while(--i>=startindex){
				list.remove(i);
			}
		}
		return list;
	}
	
	/**
	 * 数据动态复制--源集合有数据时才开始复制<br>
	 * 目标列表原有数据会被覆盖
	 * @param srcList 源集合
	 * @param destList 目标集合
	 * @return 复制后返回目标集合，源集合为空时返回源集合
	 */
	public static List copyList(List srcList,List destList){
		if(srcList == null || destList == null){
			throw new NullPointerException();
		}else 
		if(!srcList.isEmpty()){
			destList.clear();
			for(int i = 0; i < srcList.size(); i++){
				Object o = srcList.get(i);
				destList.add(o);
			}
			srcList = destList;
		}
		return srcList;
	}
	
	/**
	 * 打乱列表元素次序
	 * @param list 指定的列表
	 */
	public static void messedupList(List list){
		if(list==null || list.isEmpty()){
			return;
		}
		System.out.println("打乱次序前" + list);
		int size = list.size();
		HashMap<Object, Object> map = new HashMap<Object, Object>(size);
		int r;
		
		//每个随机位置只与第一个位置交换一次
		while(map.size() < size){
			r = Utils.rand(size);
			if(!map.containsKey(r)){
				Object pr = list.get(r);//原地址的东西
				Object first = list.get(0);//第一个位置的元素
				map.put(r, pr);
				//与第一个互换
				list.set(r, first);
				list.set(0, pr);
			}
		}
		
		System.out.println("打乱次序后" + list);
	}
	
	/**
	 * 将指定的字符串转化成UTF-8形式
	 * @param str
	 * @return
	 */
	public static String toUTF8(String str){
		String temp = str;
		try {
			temp = changeCharSet(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return temp;
	}
	
	/**
	 * 将指定的字符数组转化成UTF-8字符串
	 * @param bytes
	 * @return
	 */
	public static String toUTF8(byte[] bytes){
		try {
			if(bytes.length > 0){
				return new String(bytes,"UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return new String(bytes);
	}
	
	/**
	 * 用默认编码取出字符串的字节，再按指定字符集重新解码
	 * @param s
	 * @param newCharset
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String changeCharSet(String s,String newCharset) throws UnsupportedEncodingException{
		if (s != null) {
			byte[] bs = s.getBytes();//用默认编码取出字节
			//charsetname指定特定转换的字符集
			 s = new String(bs,newCharset);
		}
		return s;
	}
	
	/**
	 * 交换列表元素索引的存放的位置
	 */
	public static void exChangeListIndex(List list,int setIndex,int destIndex){
		if(listIsNull(list) || setIndex==destIndex){
			return;
		}
		int size = list.size();
		if (setIndex > size-1 || setIndex<0 
				|| destIndex > size-1 || destIndex<0) {
			return;
		}else{
			Object set = list.get(setIndex);
			Object dest = list.get(destIndex);
			list.set(setIndex, dest);
			list.set(destIndex, set);
		}
	}

	
	/**
	 * Sorts in place and returns the same array: for each i every later element is compared and
	 * swapped in, so position i ends with the smallest (up) or largest remaining value. Prints the
	 * values before and after.
	 */
	public static int[] sortArray(final int[] data,final boolean up){
		for(int i = 0; i < data.length; i++){
			int j = data[i];
			System.out.println("排序前:" + j);
		}
		System.out.println("开始==>" + (up?"升序":"降序") + "==>排序");
		for(int i = 0; i < data.length; i++){
			for(int j = i; j < data.length; j++){
				if(up){
					if(data[i] > data[j]){
						int k = data[i];
						data[i] = data[j];
						data[j] = k;
					}
				}else{
					if(data[i] < data[j]){
						int k = data[i];
						data[i] = data[j];
						data[j] = k;
					}
				}
			}
		}
		System.out.println("````````````````华丽的分割线```````````````````````");
		for(int i = 0; i < data.length; i++){
			int j = data[i];
			System.out.println("排序前后:" + j);
		}
		return data;
	}
	
	public static void main(String[] args) {
		final int[] data = new int[]{9,5,7,8,2,1,22,54,112,653,52};
		sortArray(data, true);
	}
	
}
