package com.pritalio.platform.login.comm.dao;

import com.pritalio.core.exception.EfunException;

/**
 * 登录/注册网络业务类
 *
 */
public interface IEfunLoginDao {



	/**
	 * Efun帐号登录
	 *
	 * @return 登录服务器返回结果
	 */
	public String efunLogin() throws EfunException;


	/**
	 * efun帐号注册
	 *
	 * @return 注册服务器返回结果
	 */
	public String efunRegister() throws EfunException;


	/**
	 * efun第三方注册/登录
	 *
	 * @return 服务器返回结果
	 */
	public String efunThirdPlatLoginOrReg() throws EfunException;

	/**
	 * 绑定/修改密码
	 * 
	 * @return
	 * @throws EfunException
	 */
	public String efunChangePwd() throws EfunException;

	/**
	 * 绑定邮箱 
	 * 
	 * @return
	 * @throws EfunException
	 */
	public String efunBindEmail() throws EfunException;

	/**
	 * Sends a password reset by email; returns the server result.
	 */
	public String efunForgetPwdByEmail() throws EfunException;

	/**
	 * Logs in with user name and password; returns the server result.
	 */
	public String pritalioLogin() throws EfunException;

	/**
	 * Asks whether the account is already bound; returns the raw server reply.
	 */
	public String pritalioHadBind() throws EfunException;

	public String efunBindHintText() throws EfunException;

	public String pritalioBind() throws EfunException;


	
}
