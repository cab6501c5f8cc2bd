package eo.view.batterymeter;

// @GENERATED
public final class R {

  private R() {
  }

  public static final class attr {

    public static final int batteryMeterChargeLevel = 2130968673;

    public static final int batteryMeterChargingColor = 2130968674;

    public static final int batteryMeterColor = 2130968675;

    public static final int batteryMeterCriticalChargeLevel = 2130968676;

    public static final int batteryMeterCriticalColor = 2130968677;

    public static final int batteryMeterIndicatorColor = 2130968678;

    public static final int batteryMeterIsCharging = 2130968679;

    public static final int batteryMeterStyle = 2130968680;

    public static final int batteryMeterTheme = 2130968681;

    public static final int batteryMeterUnknownColor = 2130968682;

    private attr() {
    }
  }

  public static final class dimen {

    public static final int battery_meter_intrinsic_size = 2131165266;

    private dimen() {
    }
  }

  public static final class id {

    public static final int rounded = 2131362175;

    public static final int sharp = 2131362215;

    private id() {
    }
  }

  public static final class raw {

    public static final int battery_shapes_rounded = 2131886080;

    public static final int battery_shapes_sharp = 2131886081;

    private raw() {
    }
  }

  public static final class style {

    public static final int Widget_BatteryMeter = 2132017954;

    private style() {
    }
  }

  public static final class styleable {

    public static final int[] BatteryMeterView = {
      2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968681, 2130968682
    };

    public static final int BatteryMeterView_batteryMeterChargeLevel = 0;

    public static final int BatteryMeterView_batteryMeterChargingColor = 1;

    public static final int BatteryMeterView_batteryMeterColor = 2;

    public static final int BatteryMeterView_batteryMeterCriticalChargeLevel = 3;

    public static final int BatteryMeterView_batteryMeterCriticalColor = 4;

    public static final int BatteryMeterView_batteryMeterIndicatorColor = 5;

    public static final int BatteryMeterView_batteryMeterIsCharging = 6;

    public static final int BatteryMeterView_batteryMeterTheme = 7;

    public static final int BatteryMeterView_batteryMeterUnknownColor = 8;

    private styleable() {
    }
  }
}
