/*
 * Builds and sends the app's HTTP calls to its back-end through one shared Volley queue. Each
 * endpoint method turns its request model into JSON with createGson and builds a URL from one of
 * the ApiConfig base URLs plus a path. For GET calls (getText) the JSON goes in a "param" query
 * parameter; for POST calls it goes in the request body (postJson) or is replaced by form fields
 * (postText). The three transport methods wrap the caller's listeners, add the X-AuthToken header
 * from UserSession and apply one retry policy. On every error they also pass the error to
 * BaseActivity.reloginWithTokenExpired. Results arrive only through listeners, and no method here
 * blocks for or returns a response.
 */
package com.fenledor.network;

import android.content.Context;
import android.net.Uri.Builder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.service.api.model.auth.LoginCredential;
import com.example.api.header.RequestHeader;
import com.app.service.api.model.json.GsonUtils;
import com.app.service.api.model.request.AuthUserRequest;
import com.app.service.api.model.request.BulletinRequest;
import com.app.service.api.model.request.ChangePasswordRequest;
import com.app.service.api.model.request.ChannelRegistrationRequest;
import com.app.service.api.model.request.ChannelTransferRequest;
import com.app.service.api.model.request.CsInfoRequest;
import com.app.service.api.model.request.FeedbackRequest;
import com.app.service.api.model.request.InboxMailRequest;
import com.app.service.api.model.request.IntegrityRequest;
import com.app.service.api.model.request.LoginRequest;
import com.app.service.api.model.request.LogoutRequest;
import com.app.service.api.model.request.OrderQueryRequest;
import com.app.service.api.model.request.OrderSubmitRequest;
import com.app.service.api.model.request.OrderUpdateRequest;
import com.app.service.api.model.request.ProductDetailRequest;
import com.app.service.api.model.request.ProductListRequest;
import com.app.service.api.model.request.ProductSearchRequest;
import com.app.service.api.model.request.RecommendedProductsRequest;
import com.app.service.api.model.request.SmsCodeRequest;
import com.app.service.api.model.request.UpdateUserInfoRequest;
import com.app.service.api.model.request.UserInfoRequest;
import com.app.service.api.model.request.body.AuthUserBody;
import com.app.service.api.model.request.body.ChangePasswordBody;
import com.app.service.api.model.request.body.FeedbackBody;
import com.app.service.api.model.request.body.LoginBody;
import com.app.service.api.model.request.body.LogoutBody;
import com.app.service.api.model.request.query.ContentRequest;
import com.app.service.api.model.request.query.InboxRequest;
import com.app.service.api.model.request.query.UserOrdersRequest;
import com.app.client.sdk.api.service.model.AuthSession;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenledor.activities.BaseActivity;
import com.fenledor.activities.FenleDorApplication;
import com.fenledor.datetime.AppUtils;
import com.fenledor.datetime.DateFormatter;
import com.fenledor.models.ApiConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class ApiClient {

	/**
	 * One queue shared by every call. It is created on first use by getRequestQueue and kept for
	 * the life of the process.
	 */
	public static RequestQueue requestQueue = null;
	
	/**
	 * Builds the queue from FenleDorApplication.instance, not from the context argument, so the
	 * queue is not tied to an activity. Returns null while that instance is unset, and each
	 * transport method then drops the request without calling either listener.
	 */
	public static RequestQueue getRequestQueue(Context context) {
		
		if(FenleDorApplication.instance == null){
			return null;
		}
		
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(FenleDorApplication.instance);
		}

		return requestQueue;
	}

	/**
	 * Builds a short tag for logs or messages. For example, requestName "login" with a 401
	 * response gives "login[401]". An error with no network response gives "login[RP]", and a null
	 * error gives "login[SE]".
	 */
	public static String describeError(String requestName, VolleyError error) {
		String describe = null;	
		if (error == null) {
			describe = "SE";
		} else {
			describe = error.networkResponse == null ? "RP" : (error.networkResponse.statusCode + "");
		}
		
		describe = String.format("%s[%s]", requestName, describe);
		return describe;
	}
	
	/**
	 * Builds a new Gson on every call from GsonUtils' builder. serializeNulls writes null fields
	 * as JSON null instead of leaving them out, so the server receives every field of the request
	 * model.
	 */
	public static Gson createGson() {
		GsonBuilder gsonBuilder = GsonUtils.gsonBuilderWithBase64EncodedByteArrays();
		gsonBuilder.serializeNulls();
		return gsonBuilder.create();
	}
	
	
	/**
	 * Returns an empty map when there is no session, so the request goes out with no auth header.
	 * It runs each time Volley asks for headers, so the token current at send time is used.
	 */
	private static HashMap<String, String> getAuthHeaders() {
        HashMap<String, String> params = new HashMap<String, String>();
        AuthSession currentUser = UserSession.getInstance().getAuthInfo();
        if (null != currentUser) {
            params.put("X-AuthToken", currentUser.getAuthToken());
        }
        return params;
    }

    /**
     * Sets a 5000 ms first timeout, one retry and a backoff multiplier of 1.0. Volley grows the
     * timeout by timeout × multiplier, so the retry waits 5000 + 5000 × 1.0 = 10000 ms.
     */
    private static DefaultRetryPolicy defaultRetryPolicy() {
        return new DefaultRetryPolicy(5000, 1, 1.0f);
    }

    /**
     * Posts jsonBody as a JSON body and parses the reply as a JSONObject. A reply that is not a
     * JSON object reaches the error path as a parse error, not the success listener.
     */
    public static void postJson(final Context activity, final String url, String jsonBody , 
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		
		// Final copies let the anonymous listeners below capture the caller's listeners. Either
		// one may be null.
		final Response.Listener<JSONObject> mListener = listener;
		final Response.ErrorListener mErrorListener = errorListener;
		JsonRequest<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
				new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An exception thrown by the caller's success handler is printed and
                        // reported to AppUtils.reportError, tagged with the URL, instead of
                        // escaping into Volley's delivery.
                        try {
                            if (mListener != null) {
                                mListener.onResponse(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.reportError(FenleDorApplication.instance,
                                    "LOCAL_HANDLE_ERROR/" + url);
                        }
                    }
                }, new Response.ErrorListener() {
	            	@Override
	            	public void onErrorResponse(VolleyError error) {
	            		if(mErrorListener != null){ 
                            mErrorListener.onErrorResponse(error);
                        }
	            		// Runs for every error after the caller's listener, even when that
	            		// listener is null, so the relogin check always sees the failure.
	            		BaseActivity.reloginWithTokenExpired(activity, error);
	            	}
	            }) {
            
            // Volley reads the headers when it performs the request, so a token refreshed after
            // enqueueing is still picked up.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthHeaders();
            }
        };
        request.setRetryPolicy(defaultRetryPolicy());
        
        // If the queue is null or add throws, the Throwable is only printed and neither listener
        // is ever called.
        try {
            if (getRequestQueue(activity) != null)
                getRequestQueue(activity).add(request);
        } catch (Throwable e) {
            e.printStackTrace();
        }
	}
    
    /**
     * Sends params as form fields through getParams. With a null map, Volley sends the POST with
     * no body.
     */
    public static void postText(final Context activity, final String url, final Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
    	final Response.Listener<String> mListener = listener;
    	final Response.ErrorListener mErrorListener = errorListener;
    	StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (mListener != null) {
                        mListener.onResponse(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.reportError(FenleDorApplication.instance,
                            "LOCAL_HANDLE_ERROR/" + url);
                }
            }
        }, new Response.ErrorListener() {
        	@Override
        	public void onErrorResponse(VolleyError error) {
        		// Same order as in postJson: the caller's error listener first, then the relogin
        		// check.
        		if(mErrorListener != null){ 
                    mErrorListener.onErrorResponse(error);
                }
        		BaseActivity.reloginWithTokenExpired(activity, error);
        	}
        }) {
            
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthHeaders();
            }

            // Returns the caller's map itself, so changes the caller makes before the request runs
            // are sent.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        
        request.setRetryPolicy(defaultRetryPolicy());
        
        try {
            if (getRequestQueue(activity) != null)
                getRequestQueue(activity).add(request);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * GET with no body, so every value must already be inside url. The endpoint methods put their
     * JSON in the "param" query parameter.
     */
    public static void getText(final Context activity, final String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
    	final Response.Listener<String> mListener = listener;
    	final Response.ErrorListener mErrorListener = errorListener;
    	StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (mListener != null) {
                        mListener.onResponse(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.reportError(FenleDorApplication.instance,
                            "LOCAL_HANDLE_ERROR/" + url);
                }
            }
        }, new Response.ErrorListener() {
        	@Override
        	public void onErrorResponse(VolleyError error) {
        		if(mErrorListener != null){ 
                    mErrorListener.onErrorResponse(error);
                }
        		
        		// Same order as in postJson: the caller's error listener first, then the relogin
        		// check.
        		BaseActivity.reloginWithTokenExpired(activity, error);
        	}
        }) {
            
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthHeaders();
            }
        };
        
        request.setRetryPolicy(defaultRetryPolicy());
        
        try {
            if (getRequestQueue(activity) != null)
                getRequestQueue(activity).add(request);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Each call produces a new header with the current date and time from DateFormatter, a random
     * UUID as request id and fixed channel and service codes. Building one per request gives every
     * request its own id and timestamp.
     */
    public static RequestHeader buildRequestHeader() {
		RequestHeader header = new RequestHeader();
		header.setInputCharset("UTF-8");
		header.setRequestDate(DateFormatter.formatCurrentTime("YYYYmmDD"));
		header.setRequestTime(DateFormatter.formatCurrentTime("hhMMss"));
		header.setRequestId(UUID.randomUUID().toString());
		header.setChannel("0001");
		header.setDeviceInfo(AppUtils.getDeviceInfo());
		header.setService("100001");
		
		return header;
	}
    
    /**
     * Fire-and-forget: it returns without a call when the session is logged out or has no
     * username, and both listeners below ignore the result.
     */
    public static void logout(Context context) {
    	if (UserSession.getInstance().isLoggedOut()) {
    		return;
    	}
    	
    	String username = UserSession.getInstance().getUsername();
    	if (username == null) {
    		return;
    	}
    	

    	LogoutRequest httpReqData = new LogoutRequest();
    	httpReqData.setHeader(buildRequestHeader());
    	
    	LogoutBody httpReqBody = new LogoutBody();
    	// Assumes a session object exists once isLoggedOut is false and the username is set;
    	// getAuthInfo must not return null here.
    	httpReqBody.setUserId(UserSession.getInstance().getAuthInfo().getUserId());
    	httpReqBody.setAuthToken(UserSession.getInstance().getAuthInfo().getAuthToken());
    	
    	httpReqData.setBody(httpReqBody);
    	
    	
    	createGson().toJson(httpReqData);
    	
    	Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.baseUrl);
		urlBuilder.appendEncodedPath("logout");
		// appendQueryParameter percent-encodes the username, so characters such as "+" or "@"
		// reach the server intact.
		urlBuilder.appendQueryParameter("username", username);
		
		String url = urlBuilder.build().toString();
    	
    	Response.Listener<String> responseListener = new Response.Listener<String>() {

    		@Override
    		public void onResponse(String response) {
    		}
		}; 
		
		Response.ErrorListener errorListener = new Response.ErrorListener() {
        	@Override
        	public void onErrorResponse(VolleyError error) {
        	}
        }; 
    	
		// A null params map means the POST carries no form body; only the URL and the auth header
		// go out.
		ApiClient.postText(context, url, null, responseListener, errorListener);
    }
    
    /**
     * Sends the login as form fields through postText, so the listener receives the raw reply
     * text. credential must be non-null. The username also fills the mobile-number field of the
     * body.
     */
    public static void login(Context context, LoginCredential credential, Response.Listener listener, 
    		Response.ErrorListener errorListener) {					
		
		
		LoginRequest httpReqData = new LoginRequest();
    	httpReqData.setHeader(buildRequestHeader());
    	
    	LoginBody httpReqBody = new LoginBody();
    	
    	String username = credential.getUsername();
    	String password = credential.getPassword();
    	
    	// The password is replaced by AppUtils.encryptPassword keyed on the username before it is
    	// placed anywhere in the request.
    	String encryptedPassword = AppUtils.encryptPassword(password, username);
    	httpReqBody.setMobNo(username);
    	httpReqBody.setUserPasswd(encryptedPassword);
    	
    	httpReqData.setBody(httpReqBody);

		
		createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.baseUrl);
		urlBuilder.appendEncodedPath("login");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		// Read back from the body, so the form carries the encrypted value and not the plain
		// password.
		params.put("password", httpReqBody.getUserPasswd());
		
		String url = urlBuilder.build().toString();
		
		postText(context, url, params, listener, errorListener);
	}
    
    /**
     * Changes the caller's request in place by replacing the body's password with the encrypted
     * one. Passing the same object twice would encrypt the already encrypted value.
     */
    public static void authenticateUser(Context context, AuthUserRequest httpReqData, Response.Listener<JSONObject> listener, 
    		Response.ErrorListener errorListener) {
		
		AuthUserBody httpReqBody = httpReqData.getBody();
		String password = httpReqBody.getUserPasswd();
    	String username = httpReqBody.getMobNo();
    	
    	String encryptedPassword = AppUtils.encryptPassword(password, username);
    	httpReqBody.setUserPasswd(encryptedPassword);
		
		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.baseUrl);
		urlBuilder.appendEncodedPath("auth/user");
		
		String url = urlBuilder.build().toString();
		
		// The reply must be a JSON object, because it goes through postJson.
		postJson(context, url, body, listener, errorListener);
	}
    
    
    /**
     * Like authenticateUser, it rewrites the caller's body in place. Both the current and the new
     * password are encrypted with the mobile number as key before serialization.
     */
    public static void changePassword(Context context, ChangePasswordRequest httpReqData, Response.Listener<JSONObject> listener, 
    		Response.ErrorListener errorListener) {
    	
    	ChangePasswordBody httpReqBody = httpReqData.getBody();
    	
    	String userPassword = httpReqBody.getUserPasswd();
    	String newPassword = httpReqBody.getNewPasswd();
    	String accountNo = httpReqBody.getMobNo();
    	
    	userPassword = AppUtils.encryptPassword(userPassword, accountNo);
		newPassword = AppUtils.encryptPassword(newPassword, accountNo);
    	
    	httpReqBody.setUserPasswd(userPassword);
    	httpReqBody.setNewPasswd(newPassword);
    	httpReqData.setBody(httpReqBody);
    	
		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.baseUrl);
		// appendEncodedPath does not escape its input, so accountNo must already be safe in a
		// path. For example, "abc" gives ".../auth/m/abc/password".
		urlBuilder.appendEncodedPath(String.format("auth/m/%s/password", accountNo));
		String url = urlBuilder.build().toString();
		
		postJson(context, url, body, listener, errorListener);
	}
    
    /**
     * GET whose request JSON rides in the "param" query parameter. appendQueryParameter
     * percent-encodes it, so {"a":1} becomes param=%7B%22a%22%3A1%7D.
     */
    public static void fetchCashSelected(Context context, ProductListRequest httpReqData, Response.Listener listener, 
    		Response.ErrorListener errorListener) {
		
	
		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.apiUrl);
		urlBuilder.appendEncodedPath("api/prod/cashselected");
		urlBuilder.appendQueryParameter("param", body);
		
		String url = urlBuilder.build().toString();
		
		getText(context, url, listener, errorListener);
	}
    
    /**
     * Same pattern as fetchCashSelected, against the noncashselected path.
     */
    public static void fetchNonCashSelected(Context context, ProductListRequest httpReqData, Response.Listener listener, 
    		Response.ErrorListener errorListener) {
    	
		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.apiUrl);
		urlBuilder.appendEncodedPath("api/prod/noncashselected");
		urlBuilder.appendQueryParameter("param", body);
		
		String url = urlBuilder.build().toString();
		
		getText(context, url, listener, errorListener);
	}
    
    /**
     * Same GET-with-param pattern, against the recommended path.
     */
    public static void fetchRecommended(Context context, RecommendedProductsRequest httpReqData, Response.Listener listener, 
    		Response.ErrorListener errorListener) {
		
		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.apiUrl);
		urlBuilder.appendEncodedPath("api/prod/recommended");
		urlBuilder.appendQueryParameter("param", body);
		
		String url = urlBuilder.build().toString();
		
		getText(context, url, listener, errorListener);
	}
    
    /**
     * productId is placed in the path without escaping, so it must contain no "/" or "?". The
     * request JSON still goes in "param".
     */
    public static void fetchProductDetail(Context context, ProductDetailRequest httpReqData, String productId, 
    		Response.Listener listener, Response.ErrorListener errorListener) {
		
		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.apiUrl);
		urlBuilder.appendEncodedPath(String.format("api/prod/detail/%s", productId));
		urlBuilder.appendQueryParameter("param", body);
		
		String url = urlBuilder.build().toString();
		
		getText(context, url, listener, errorListener);
	}
    
    /**
     * Same GET-with-param pattern, against the search path.
     */
    public static void searchProducts(Context context, ProductSearchRequest httpReqData, Response.Listener listener, 
    		Response.ErrorListener errorListener) {
		
		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.apiUrl);
		urlBuilder.appendEncodedPath("api/prod/search");
		urlBuilder.appendQueryParameter("param", body);
		
		String url = urlBuilder.build().toString();
		
		getText(context, url, listener, errorListener);
	}
    
    /**
     * productId sits in the middle of the path and is not escaped, as in fetchProductDetail.
     */
    public static void fetchCsInfo(Context context, CsInfoRequest httpReqData, String productId, 
    		Response.Listener listener, Response.ErrorListener errorListener) {

		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.apiUrl);
		urlBuilder.appendEncodedPath(String.format("api/prod/%s/csinfo", productId));
		urlBuilder.appendQueryParameter("param", body);
		
		String url = urlBuilder.build().toString();
		
		getText(context, url, listener, errorListener);
	}
    
    /**
     * Needs a session with a user id. Without one it calls errorListener at once on the caller's
     * thread with a local VolleyError and sends nothing.
     */
    public static void fetchUserInfo(Context context, UserInfoRequest httpReqData, Response.Listener listener, 
    		Response.ErrorListener errorListener) {
    	
    	AuthSession user = UserSession.getInstance().getAuthInfo();
    	
    	if (user == null) {
    		if (errorListener != null) {
    			VolleyError error = new VolleyError("doHttpGetUserInfo::not body");
    			errorListener.onErrorResponse(error);
    		}
    		return;
    	}
    	
    	if (user.getUserId() == null) {
    		if (errorListener != null) {
    			VolleyError error = new VolleyError("doHttpGetUserInfo::not userId");
    			errorListener.onErrorResponse(error);
    		}
    		return;
    	}
    	
    	String userId = user.getUserId();
    	
		// The user id comes from the session, not from httpReqData, so the request model cannot
		// target another member.
		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.mediaUrl);
		urlBuilder.appendEncodedPath(String.format("api/member/%s/infos", userId));
		urlBuilder.appendQueryParameter("param", body);
		
		String url = urlBuilder.build().toString();
		
		getText(context, url, listener, errorListener);
	}
    
    /**
     * POSTs the caller's model as JSON to the same member infos path that fetchUserInfo reads. It
     * applies the same session checks, which return early with a local error.
     */
    public static void updateUserInfo(Context context, UpdateUserInfoRequest httpReqData, Response.Listener listener, 
    		Response.ErrorListener errorListener) {
    	AuthSession user = UserSession.getInstance().getAuthInfo();
    	
    	if (user == null) {
    		if (errorListener != null) {
    			VolleyError error = new VolleyError("doHttpGetUserInfo::not body");
    			errorListener.onErrorResponse(error);
    		}
    		return;
    	}
    	
    	if (user.getUserId() == null) {
    		if (errorListener != null) {
    			VolleyError error = new VolleyError("doHttpGetUserInfo::not userId");
    			errorListener.onErrorResponse(error);
    		}
    		
    		return;
    	}
    	
    	String userId = user.getUserId();
    	
    	// Overwrites the mobile number in the caller's basic info with the session username. The
    	// body and its basic info must be non-null.
    	httpReqData.getBody().getBasicInfo().setMobNo(UserSession.getInstance().getUsername());
    	
		String requestBody = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.mediaUrl);
		urlBuilder.appendEncodedPath(String.format("api/member/%s/infos", userId));
		
		String url = urlBuilder.build().toString();
		
		postJson(context, url, requestBody, listener, errorListener);
	}
    
    /**
     * The mobile number goes into the path unescaped. The reply must be a JSON object, because it
     * goes through postJson.
     */
    public static void requestSmsCode(Context context, SmsCodeRequest httpReqData, String mobile, 
    		Response.Listener listener, Response.ErrorListener errorListener) {
		
		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.uploadUrl);
		urlBuilder.appendEncodedPath(String.format("api/sms/vc/%s", mobile));
		
		String url = urlBuilder.build().toString();
		
		postJson(context, url, body, listener, errorListener);
	}
    
    /**
     * Fills the sender fields from the session before sending, so the server always receives a
     * user id and a name.
     */
    public static void submitFeedback(Context context, FeedbackRequest httpReqData, Response.Listener listener, 
    		Response.ErrorListener errorListener) {
    
		FeedbackBody httpReqBody = httpReqData.getBody();
		
		String userId = UserSession.getInstance().getAuthInfo() == null ? null : UserSession.getInstance().getAuthInfo().getUserId();
		
    	httpReqBody.setUserId(userId);
    	if (httpReqBody.getUserId() == null) {
    		// When there is no session or no user id, a fixed placeholder id is sent instead of
    		// null.
    		httpReqBody.setUserId("99999999999");
    	}
    	
    	httpReqBody.setUserName(UserSession.getInstance().getUsername());
    	if (httpReqBody.getUserName() == null) {
    		// When there is no username, the name "Anonymous" is sent.
    		httpReqBody.setUserName("Anonymous");
    	}
    	
		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.downloadUrl);
		urlBuilder.appendEncodedPath("api/feedback");
		String url = urlBuilder.build().toString();
		
		postJson(context, url, body, listener, errorListener);
	}
	
	/**
	 * Both orderId and orderSort are placed in the path without escaping. The body goes as JSON
	 * through postJson.
	 */
	public static void updateOrder(Context context, OrderUpdateRequest httpReqData, String orderId, 
			String orderSort, Response.Listener listener, Response.ErrorListener errorListener) {
	
		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.webUrl);
		urlBuilder.appendEncodedPath(String.format("api/order/%s/%s", orderId, orderSort));
    	 
		String url = urlBuilder.build().toString();
		
		postJson(context, url, body, listener, errorListener);
	}
	
	/**
	 * GET form of the order path. orderSort picks the path segment and the query JSON goes in
	 * "param".
	 */
	public static void fetchOrder(Context context, OrderQueryRequest httpReqData, String orderSort, 
			Response.Listener listener, Response.ErrorListener errorListener) {
	

    	String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.webUrl);
		urlBuilder.appendEncodedPath(String.format("api/order/%s", orderSort));

		
    	urlBuilder.appendQueryParameter("param", body);
		
		String url = urlBuilder.build().toString();
		
		getText(context, url, listener, errorListener);
	}
	
	/**
	 * userId is supplied by the caller here, not read from the session as in fetchInbox.
	 */
	public static void fetchUserOrders(Context context, UserOrdersRequest httpReqData, 
			String userId, Response.Listener listener, Response.ErrorListener errorListener) {
	
		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.webUrl);
		urlBuilder.appendEncodedPath(String.format("api/order/user/%s", userId));
		urlBuilder.appendQueryParameter("param", body);
		
		String url = urlBuilder.build().toString();
		
		getText(context, url, listener, errorListener);
	}
	
	/**
	 * Builds its own request with a fresh header, so callers only pass the member id.
	 */
	public static void fetchIntegrity(Context context, String userId, Response.Listener listener, 
			Response.ErrorListener errorListener) {
	
		IntegrityRequest httpReqData = new IntegrityRequest();
		httpReqData.setHeader(buildRequestHeader());
		
		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.mediaUrl);
		urlBuilder.appendEncodedPath(String.format("api/member/%s/integrity", userId));
		urlBuilder.appendQueryParameter("param", body);

		String url = urlBuilder.build().toString();
		
		getText(context, url, listener, errorListener);
	}
	
	/**
	 * Uses the authUrl base. The caller's model is sent as-is in "param".
	 */
	public static void fetchTopBulletins(Context context, BulletinRequest httpReqBody,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {

		String body = createGson().toJson(httpReqBody);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.authUrl);
		urlBuilder.appendEncodedPath("api/bulletin/top");
		urlBuilder.appendQueryParameter("param", body);

		String url = urlBuilder.build().toString();
		
		getText(context, url, listener, errorListener);
	}
	
	/**
	 * Returns without sending and without calling either listener when there is no session, so
	 * callers waiting on a reply get nothing.
	 */
	public static void fetchInbox(Context context, InboxRequest httpReqData, Response.Listener<String> listener, 
			Response.ErrorListener errorListener) {
		
		if(UserSession.getInstance().getAuthInfo() == null){
			return;
		}
		
		String body = createGson().toJson(httpReqData);
		String userId = UserSession.getInstance().getAuthInfo().getUserId();
				
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.baseUrl);
		urlBuilder.appendEncodedPath(String.format("api/mail/u/%s/inbox", userId));
		urlBuilder.appendQueryParameter("param", body);

		String url = urlBuilder.build().toString();
		
		getText(context, url, listener, errorListener);
	}
	
	/**
	 * Same silent return as fetchInbox when there is no session. It builds its own request with a
	 * fresh header, and mailId goes into the path unescaped.
	 */
	public static void fetchInboxMail(Context context, String mailId, Response.Listener<String> listener, 
			Response.ErrorListener errorListener) {
		
		if(UserSession.getInstance().getAuthInfo() == null){
			return;
		}
		
		InboxMailRequest httpReqData = new InboxMailRequest();
		httpReqData.setHeader(buildRequestHeader());
		
		String body = createGson().toJson(httpReqData);
		
		String userId = UserSession.getInstance().getAuthInfo().getUserId();
				
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.baseUrl);
		urlBuilder.appendEncodedPath(String.format("api/mail/u/%s/inbox/%s", userId, mailId));
		urlBuilder.appendQueryParameter("param", body);

		String url = urlBuilder.build().toString();
		
		getText(context, url, listener, errorListener);
	}
	
	
	/**
	 * channelId goes into the path unescaped. The reply must be a JSON object.
	 */
	public static void registerChannel(Context context, String channelId, ChannelRegistrationRequest httpReqData, 
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		
		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.apiUrl);
		urlBuilder.appendEncodedPath(String.format("api/channel/registrat/%s", channelId));
		
		String url = urlBuilder.build().toString();
		
		postJson(context, url, body, listener, errorListener);
	}
	
	/**
	 * Same as registerChannel but against baseUrl and the trans path.
	 */
	public static void transferChannel(Context context, String channelId, ChannelTransferRequest httpReqData, 
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		
		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.baseUrl);
		urlBuilder.appendEncodedPath(String.format("api/channel/trans/%s", channelId));
		
		String url = urlBuilder.build().toString();
		
		postJson(context, url, body, listener, errorListener);
	}
	
	
	/**
	 * userId must be non-null; it is trimmed so surrounding spaces do not end up in the path.
	 */
	public static void submitOrder(Context context, String userId, OrderSubmitRequest httpReqData, 
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		
		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.baseUrl);
		urlBuilder.appendEncodedPath(String.format("api/order/%s", userId.trim()));
		
		String url = urlBuilder.build().toString();
		
		postJson(context, url, body, listener, errorListener);
	}

	/**
	 * Same model type as searchProducts, but sent to the searchby path on baseUrl instead of
	 * apiUrl.
	 */
	public static void searchProductsBy(Context context, ProductSearchRequest httpReqBody,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		
		String body = createGson().toJson(httpReqBody);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.baseUrl);
		urlBuilder.appendEncodedPath("api/prod/searchby");
		urlBuilder.appendQueryParameter("param", body);

		String url = urlBuilder.build().toString();
		
		getText(context, url, listener, errorListener);
	}
	
	/**
	 * tag is placed in the path without escaping. The list request goes in "param".
	 */
	public static void fetchTagProducts(Context context, String tag, ProductListRequest httpReqData, 
			Response.Listener<String> listener, Response.ErrorListener errorListener ) {
		
    	
		String body = createGson().toJson(httpReqData);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.apiUrl);
		urlBuilder.appendEncodedPath(String.format("api/prod/tag/%s", tag));
		urlBuilder.appendQueryParameter("param", body);

		String url = urlBuilder.build().toString();
		
		getText(context, url, listener, errorListener);
	}
	
	/**
	 * type selects the path segment without escaping. The content query goes in "param" as a GET.
	 */
	public static void fetchContentByType(Context context, String type, ContentRequest httpReqBody, 
			Response.Listener listener, Response.ErrorListener errorListener) {
		
		String body = createGson().toJson(httpReqBody);
		
		Builder urlBuilder = new Builder();
		urlBuilder.encodedPath(ApiConfig.apiUrl);
		urlBuilder.appendEncodedPath(String.format("api/content/type/%s", type));
		urlBuilder.appendQueryParameter("param", body);

		String url = urlBuilder.build().toString();
		
		getText(context, url, listener, errorListener);
	}
    
}
