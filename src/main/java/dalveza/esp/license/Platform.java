/*
 * Each constant's demoDays drives License and LicenseManager: a positive value marks a demo and
 * sets how many days it runs, while zero means the license never expires.
 */
package dalveza.esp.license;

/**
 * The platform a serial number is issued for. The demo platforms carry the length of the demo in
 * days; Crossplatform is a full license and has none.
 */
public enum Platform
{
   Crossplatform(0),
   Demo30Day(30),
   Demo60Day(60),
   Demo90Day(90);

   private final int demoDays;

   Platform(int demoDays)
   {
      this.demoDays = demoDays;
   }

   public boolean isDemo()
   {
      return demoDays > 0;
   }

   public int demoDays()
   {
      return demoDays;
   }
}
