/*
 * Fetches the current weather for a city on a background thread and reports the outcome to an
 * Android Handler. A caller sets the handler and language, and optionally the city, then calls
 * start(). The worker thread finds the city from the device's public IP if none is set, downloads
 * the forecast JSON and parses it into the public temperature, humidity, status and suggestion
 * fields, then sends a success message. Separate helpers read the last known GPS or network
 * position as a "lat,long" string and turn such a string into a city name through a
 * reverse-geocoding service. Every request method overwrites the shared url, buffer and line
 * fields, so all four are synchronized on the instance.
 */
package com.sylato.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherHelper {
	
	/**
	 * Scratch state reused by all four HTTP methods below; each one overwrites it while holding
	 * the instance lock, so two requests cannot interleave their reads.
	 */
	private URL url;
	public String language;
	private String strUrl;
	private BufferedReader buffer;
	private String line;
	/**
	 * Written by parseWeather on the worker thread. They start at 0 and otherwise hold the last
	 * successfully parsed values, so read them after GET_WEATHER to see new data.
	 */
	public int temp;
	public int tempmax;
	public int tempmin;
	public int hum;   //湿度
	public Context mContext;
	public String  weather_status = "";
	private static WeatherHelper mWeatherHelper = null;
	private Handler mHandler;
    /**
     * The handler receives only these two codes, with no payload; because the constants are
     * private, a receiver compares against 333 for success and 334 for failure.
     */
    private final int GET_WEATHER = 333;  //获取成功天气的消息;
    private final int GET_WEATHER_FAIL = 334;
    private MyThread mMyThread = null;
    private String location;
    private String cityName;      //定位到的城市名字
    public List<String> suggestInfoList = new ArrayList<String>();  //其他信息

    public List<String> getSuggestInfoList() {
		// Never returns null. parseWeather fills a new list, so a list returned earlier keeps its items.
		if(suggestInfoList  == null)
		  suggestInfoList = new ArrayList<String>();
		else
			return suggestInfoList;
		return suggestInfoList;
	}
    public void setContext(Context context) {
    	this.mContext = context;
    }
    /**
     * Creates the shared instance lazily under the class lock, so concurrent first calls get the
     * same object.
     */
    public static WeatherHelper getInstance() {
    	synchronized (WeatherHelper.class){
            if(mWeatherHelper == null)
            	mWeatherHelper = new WeatherHelper();
            	return mWeatherHelper;
    	}
	}
    		
    /**
     * 开启一个线程 去获取网络上的天气数据
     */
    public void start() {
    	// Each call starts a new thread but keeps only the latest in mMyThread, so quit()
    	// interrupts only that one.
    	mMyThread = new MyThread();
    	mMyThread.start();
    } 
    
    public void setLocation(String lat_long) {
       this.location = lat_long;	
    }
    
    public void setLanguage(String language) {
    	this.language = language;
    }
    
    public void setHandler(Handler handler) {
    	this.mHandler = handler;
    }
    
    public void setCity(String city) {
    	this.cityName = city;
    }
    
    public String getCity() {
    	return this.cityName;
    }    
    /**
     * 获取公网ip地址，返回的是一个string
     */
    public synchronized String getPublicIP()
    {
        String strIP = null;
        try
        {
            // The weather.ip.url system property can replace the endpoint. The response lines are
            // joined without line breaks before parsing, and any exception is printed and yields
            // null.
            url = new URL(System.getProperty("weather.ip.url", "https://ipip.yy.com/get_ip_info.php"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 
            buffer = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer strBuffer = new StringBuffer();
            while ((line = buffer.readLine()) != null) 
            {
                strBuffer.append(line);
            }
            buffer.close();
            strIP = parseIp(strBuffer.toString());
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return strIP;
    }
    
    /**
     * 提取ip
     */
    public String parseIp(String strContent)
    {
        int start = 0;
        int end = 0;
        start = strContent.indexOf(":");
        end = strContent.indexOf(",");
        return StringUtils.substring(strContent, start + 2, end - 1);
    }
    
    /**
     * 百度地图接口   根据经纬度获取位置
     */
    public synchronized String getLocationData(String location)  //参数是经纬度字符串
    {
    	// The position is placed into the query as given, for example "31.2,121.5" from
    	// getLngAndLat.
    	String locationUrl = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&location="+location+"&output=json&pois=1&mcode="+"YOUR_MCODE";
        String strLocation = null;
        try
        {
            url = new URL(locationUrl);
            HttpURLConnection urlCon = (HttpURLConnection) url.openConnection(); 
            buffer = new BufferedReader(new InputStreamReader(urlCon.getInputStream()));
            StringBuffer strBuffer = new StringBuffer();
            while ((line = buffer.readLine()) != null) 
            {
                strBuffer.append(line);
            }
            buffer.close();
            // The city is stored in the field as well as returned, so a later start() skips the IP
            // lookup. A parse failure stores null.
            cityName = getCityName(strBuffer.toString());
            strLocation = cityName;     
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return strLocation;
    }
    
    /**
     * 获取json格式的文件 的城市名字
     */
    public String getCityName(String cityStr) {
    	String cityName  = null;
        try {
    		// Reads result.addressComponent.city. A missing key or malformed text is printed and
    		// gives null.
    		JSONObject jb = new JSONObject(cityStr);
    		JSONObject result = jb.getJSONObject("result");
    		JSONObject addressComponent = result.getJSONObject("addressComponent");
    		cityName = addressComponent.getString("city");
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	
		return cityName;
    }
    
    /**
     * 通过公网ip查询所在城市
     */
    public String getLocationFromIP()
    {
    	// This method is not synchronized itself, so each of the two lookups takes the lock
    	// separately. cityName is overwritten with whatever the second lookup returns, including
    	// null.
    	String ip =  getPublicIP();
    	cityName = getCityNameFromIP(ip);
    	return cityName;
    }
    
    public synchronized String getCityNameFromIP(String ip)  //通过ip获取city名字
    {
    	String IPUrl=System.getProperty("weather.city.url", "http://ip-api.com/json/")+ip+"?lang="+language;
        String result=null;
        try
        {
            url = new URL(IPUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 
            buffer = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer strBuffer = new StringBuffer();
            while ((line = buffer.readLine()) != null) 
            {
                strBuffer.append(line);
            }
            buffer.close();
         result = parseCity(strBuffer.toString());     
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 提取city
     */
    public String parseCity(String cityStr)
    {
    	String name = null;
    	try {
    		// Reads the top-level "city" key. A response without it gives null, which makes the
    		// worker thread try again a second later.
    		JSONObject jb = new JSONObject(cityStr);
    		name = jb.getString("city");
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
        return name;
    }
    
    public synchronized void getWeather(String city) {
        // The city is percent-encoded, so "New York" is sent as New%20York. The weather.url
        // property can supply the base URL.
        strUrl = System.getProperty("weather.url", "https://way.jd.com/he/freeweather")+"?city="+android.net.Uri.encode(city)+"&appkey=YOUR_APP_KEY";
        try
        {
            url = new URL(strUrl);
            HttpURLConnection urlCon = (HttpURLConnection) url.openConnection(); 
            buffer = new BufferedReader(new InputStreamReader(urlCon.getInputStream()));
            StringBuffer strBuffer = new StringBuffer();
            while ((line = buffer.readLine()) != null) {
            	strBuffer.append(line);
            }
            buffer.close();
           // A network or JSON error is printed and sends GET_WEATHER_FAIL to the handler.
           parseWeather(strBuffer.toString());
        } 
        catch (Exception e)
        {
             e.printStackTrace();
             if(mHandler != null) {
                 mHandler.sendEmptyMessage(GET_WEATHER_FAIL);
             }
        }
    }
    
    /**
     * 解析天气数据
     */
    public void parseWeather(String strData) throws JSONException {
    	LogHelper.d("天气数据："+strData);
    	// Expects result.HeWeather5[0] to hold the now, suggestion and daily_forecast objects. Any
    	// missing key throws JSONException to getWeather, and no success message is sent.
    	JSONObject jb = new JSONObject(strData);
    	JSONObject result = jb.getJSONObject("result");
    	JSONArray heWeather5 = result.getJSONArray("HeWeather5");
    	// Only the first entry is read, and further down only the first forecast day.
    	JSONObject weather05 = heWeather5.getJSONObject(0);
    	JSONObject now = weather05.getJSONObject("now");
    	JSONObject suggestion = weather05.getJSONObject("suggestion");
    	//drsg 穿衣建议
    	List<String> suggestList = new ArrayList<String>();
    	JSONObject drsg = suggestion.getJSONObject("drsg");
    	suggestList.add(drsg.getString("txt"));
    	// The list is replaced before the numbers are read, so a failure further down leaves the
    	// new suggestion next to the previous temperatures.
    	suggestInfoList = suggestList;
    	
    	JSONArray daily_forecast = weather05.getJSONArray("daily_forecast");
    	JSONObject object = daily_forecast.getJSONObject(0);
    	JSONObject tmp = object.getJSONObject("tmp");
    	// getInt also accepts numeric strings such as "25" and throws for anything it cannot
    	// convert.
    	tempmax = tmp.getInt("max");
    	tempmin = tmp.getInt("min");

    	temp = now.getInt("tmp");
       //其它信息
    	hum = now.getInt("hum");
    	//天气状况
    	JSONObject cond = now.getJSONObject("cond");
    	weather_status = cond.getString("txt");
        // Sent only after every field above has been updated.
        if(mHandler != null) {
		   mHandler.sendEmptyMessage(GET_WEATHER);
        }
    }

    
    class MyThread extends Thread {
        @Override
        public void run() {
        	super.run();
        	// The loop only ends once a city name is known, or when quit() interrupts it, so the
        	// failure branch below runs only for an empty name. A city set through setCity or found
        	// earlier skips the IP lookup. A failed lookup is tried again a second later.
        	while(cityName == null) {
        		cityName = getLocationFromIP();
        		if(cityName == null) {
        			try {
        				sleep(1000);
        			} catch (InterruptedException e) {
        				return;
        			}
        		}
        	}
        	if(cityName != null && !cityName.equals("")) {
        		// getWeather reports its own success or failure to the handler.
        		getWeather(cityName);
        	}
        	else if(mHandler != null) {
        		mHandler.sendEmptyMessage(GET_WEATHER_FAIL);
        	}
        }
    }
    
    public void quit()
    {
        // The interrupt ends the worker if it is in its one-second sleep. An interrupt that
        // arrives during a lookup stays pending and ends the thread at its next sleep, if there is
        // one. Clearing the field lets a later start() begin with a fresh thread.
        if(mMyThread!=null)
        {
        	mMyThread.interrupt() ;
        	mMyThread = null;
        }
    }
    /**
     * 获取当前位置的经纬度
     */
    public String getLngAndLat(Context context){
        // On the GPS path these defaults are always overwritten before the final return, so a
        // "0.0,0.0" result can only come from the network fallback.
        double latitude = 0.0;
        double longitude = 0.0;
        //获取地理位置管理器
        LocationManager locationManager = (LocationManager) context.getSystemService(Context
                .LOCATION_SERVICE);

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {            //如果是Gps           
            // Returns "" only when both the fine and the coarse permission are missing; either one
            // is enough to continue.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission
                    .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission
                    .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            // Uses only the cached last fix and does not wait for a new one. A null fix falls
            // through to the network provider.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null){
                latitude = location.getLatitude(); //纬度                 
                longitude = location.getLongitude();                
            }else{
                //当前获取不到位置信息的时候去获取网络信息 
                return getLngAndLatWithNetwork(context);
            }
        } else {    //否则如果是Network
            return getLngAndLatWithNetwork(context);
        }
        // The result is "latitude,longitude", for example "31.2,121.5".
        return String.valueOf(latitude) + "," + String.valueOf(longitude);
    }
    /**
     * The callbacks are empty because the listener only serves as the required argument for
     * requestLocationUpdates.
     */
    LocationListener locationListener = new LocationListener() {            //位置更新监听，不做处理            
        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    public String getLngAndLatWithNetwork(Context context){
        double latitude = 0.0;
        double longitude = 0.0;

        LocationManager locationManager = (LocationManager) context.getSystemService(Context
                .LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission
                .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        //网络定位监听事件位置改变设置监听器，使用网络定位，四个参数:1:使用网络定位，2:位置信息更新周期（单位：毫秒）
        // 3：位置变化最小距离：当位置距离变化超过此值时，将更新位置信息，4:监听
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0,
                locationListener);
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // Updates are removed right after reading, so the result is the cached last network fix.
        // With no fix cached, the method returns "0.0,0.0".
        locationManager.removeUpdates(locationListener);
        //判断位置信息是否为空
        if (location != null){
            latitude = location.getLatitude(); //纬度                 
            longitude = location.getLongitude();
        }
        return String.valueOf(latitude) + "," + String.valueOf(longitude);
    }
}
