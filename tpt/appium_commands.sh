export PATH=$PATH:/usr/local/bin; /usr/local/bin/appium --no-reset
