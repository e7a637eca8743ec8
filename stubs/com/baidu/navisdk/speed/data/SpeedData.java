// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.speed.data.SpeedData (not in the first commit): the
// car's speed as shown (displaySpeed), the limit it is checked against (speed), whether it is valid, and the
// iCar variant (icarSpeed).
package com.baidu.navisdk.speed.data;

public class SpeedData {
    private int displaySpeed;
    private int speed;
    private int icarSpeed;
    private boolean valid;
    private boolean icar;

    public int getDisplaySpeed() { return displaySpeed; }
    public void setDisplaySpeed(int value) { displaySpeed = value; }
    public int getSpeed() { return speed; }
    public void setSpeed(int value) { speed = value; }
    public int getIcarSpeed() { return icarSpeed; }
    public void setIcarSpeed(int value) { icarSpeed = value; }
    public boolean isValid() { return valid; }
    public void setValid(boolean value) { valid = value; }
    public boolean isIcar() { return icar; }
    public void setIcar(boolean value) { icar = value; }

    @Override
    public String toString() {
        return "SpeedData(display=" + displaySpeed + ", limit=" + speed + ", valid=" + valid + ")";
    }
}
