/*
 * Carries the settings of one login attempt to ThirdPartyLoginManager.login, which reads its
 * public fields to choose a verification path and to set the manager's static auto-login flags.
 * Tasks are made only by Builder.build, which copies each staged builder value onto a new
 * instance. Calling login on a task passes it straight to the manager.
 */
package com.netease.cc.login.thirdpartylogin;

public class LoginTask {
    public boolean autoLogin;
    public boolean reconnectAutoLogin;
    public boolean firstLogin;
    /**
     * Read only for login types 1, 2 and 4. When true, the token is checked with the server before
     * the TCP login. When false, the token is saved and the TCP login starts at once. The builder
     * defaults it to true.
     */
    public boolean checkToken;
    /**
     * When false, ThirdPartyLoginManager.login emits on its login-state subject, which cancels any
     * retry still waiting on its timer. A task marked as a retry does not emit and leaves that
     * timer running.
     */
    public boolean retry;
    public boolean reportEnabled;
    public int loginType;
    public String username;
    public String accessToken;
    public String ursId;
    public String ursToken;
    public String loginPhoneNum;
    /**
     * Stored as the session id for login types 0 and 5 and printed by toString. The plain number
     * in loginPhoneNum is what saveLoginInfo receives.
     */
    public String loginPhoneNumMd5;
    /** Extra parameters of the third-party authorize login that started this task. */
    public String preParams;
    public boolean rememberPassword;
    public boolean needCaptcha;
    public String channel;
    public String loginSource;

    /**
     * Private, so every task comes from Builder.build with the builder's defaults applied.
     */
    private LoginTask() {
    }

    /**
     * Mutable staging object. The four constructor arguments are required. Everything else keeps
     * the defaults below (checkToken true, other flags false, strings null) until a setter changes
     * it, and each setter returns the builder for chaining.
     */
    public static class Builder{

        private boolean autoLogin = false;
        private boolean reconnectAutoLogin = false;
        private boolean firstLogin = false;
        private boolean checkToken = true;
        private boolean retry = false;
        private boolean reportEnabled = false;
        private boolean autoRetry = false;
        private int loginType;
        private String username;
        private String accessToken;
        private String ursToken;
        private String ursId;
        private String loginPhoneNum;
        private String loginPhoneNumMd5;
        private String preParams;
        private boolean rememberPassword;
        private boolean needCaptcha;
        private String channel;
        private String loginSource;

        public Builder(int loginType, String username, String accessToken,String ursId){
            this.loginType = loginType;
            this.username = username;
            this.accessToken = accessToken;
            this.ursId = ursId;
        }

        public Builder setFirstLogin(boolean autoLogin){
            this.autoLogin = autoLogin;
            return this;
        }

        /**
         * Each call creates a separate task, so setter calls made after build do not change tasks
         * already built.
         */
        public LoginTask build(){
            LoginTask loginTask = new LoginTask();
            loginTask.loginType = loginType;
            loginTask.username = username;
            loginTask.accessToken = accessToken;
            loginTask.ursToken = ursToken;
            loginTask.autoLogin = autoLogin;
            loginTask.reconnectAutoLogin = reconnectAutoLogin;
            loginTask.firstLogin = firstLogin;
            loginTask.checkToken = checkToken;
            loginTask.retry = retry;
            loginTask.ursId = ursId;
            loginTask.reportEnabled = reportEnabled;
            loginTask.loginPhoneNum = loginPhoneNum;
            loginTask.loginPhoneNumMd5 = loginPhoneNumMd5;
            loginTask.preParams = preParams;
            loginTask.rememberPassword = rememberPassword;
            loginTask.needCaptcha = needCaptcha;
            loginTask.channel = channel;
            loginTask.loginSource = loginSource;

            return loginTask;
        }

        public Builder setCheckToken(boolean checkToken) {
            this.checkToken = checkToken;
            return this;
        }

        /**
         * Sets firstLogin, which getFirstLoginFlag reads and which is passed to reportLoginBegin.
         */
        public Builder setFirstLogin2(boolean firstLogin) {
            this.firstLogin = firstLogin;
            return this;
        }

        public Builder setAutoRetry(boolean autoRetry) {
            this.autoRetry = autoRetry;
            return this;
        }

        public Builder setLoginPhoneNumMd5(String loginPhoneNumMd5) {
            this.loginPhoneNumMd5 = loginPhoneNumMd5;
            return this;
        }

        /**
         * Writes the same field as allowAutoLoginFromTcpChannel, so whichever of the two is called
         * last decides reconnectAutoLogin.
         */
        public Builder setReconnectAutoLogin(boolean isReconnectAutoLogin) {
            this.reconnectAutoLogin = isReconnectAutoLogin;
            return this;
        }

        public Builder setRetry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public Builder setLoginPhoneNum(String loginPhoneNum) {
            this.loginPhoneNum = loginPhoneNum;
            return this;
        }

        /**
         * Takes no argument, so reporting can only be switched on. When it is on, the manager
         * reports the start of the attempt after dispatching it.
         */
        public Builder setReportEnabled() {
            this.reportEnabled = true;
            return this;
        }

        /**
         * Whether a reconnect of the TCP channel may log this task's account in again by itself.
         */
        public Builder allowAutoLoginFromTcpChannel(boolean allow) {
            this.reconnectAutoLogin = allow;
            return this;
        }

        public Builder setPreParams(String preParams) {
            this.preParams = preParams;
            return this;
        }

        public Builder setRememberPassword(boolean rememberPassword) {
            this.rememberPassword = rememberPassword;
            return this;
        }

        public Builder setNeedCaptcha(boolean needCaptcha) {
            this.needCaptcha = needCaptcha;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setLoginSource(String loginSource) {
            this.loginSource = loginSource;
            return this;
        }

        public Builder setUrsToken(String ursToken) {
            this.ursToken = ursToken;
            return this;
        }
    }

    public static Builder newBuilder(int loginType, String username, String accessToken, String ursId) {
        return new Builder(loginType, username, accessToken,ursId);
    }

    /**
     * Inverts firstLogin into an int: a first login gives 0 and any other login gives 1.
     */
    public int getFirstLoginFlag() {
        return firstLogin ? 0 : 1;
    }

    /**
     * The manager copies this task's flags into its static fields and starts the path chosen by
     * loginType. Outcomes arrive through its callbacks and EventBus events, not through a return
     * value.
     */
    public void login() {
        ThirdPartyLoginManager.login(this);
    }

    @Override
    public String toString() {
        // ursToken is printed as *** when set and as null when absent. accessToken, ursId and the
        // plain phone number are left out, so the task can be logged when the login starts.
        return "LoginTask{" +
                "firstLogin=" + firstLogin +
                ", autoLogin=" + autoLogin+
                ", reconnectAutoLogin=" + reconnectAutoLogin+
                ", loginType=" + loginType +
                ", username='" + username + '\'' +
                ", checkToken=" + checkToken +
                ", retry=" + retry +
                ", ursToke='" + (ursToken == null ? null : "***") + "'" +
                ", loginPhoneNumMd5='" + loginPhoneNumMd5 + "'" +
                '}';
    }

}
