package app.res2;

public final class R {

  public static final class attr {
    public static int a = 0x7f0300a6;

    public static int b = 0x7f03024a;

    public static int c = 0x7f0302f8;

    public static int d = 0x7f030418;

    public static int e = 0x7f0304bb;

    public static int f = 0x7f030571;
  }

  public static final class color {
    public static int a = 0x7f050039;

    public static int b = 0x7f05003a;

    public static int c = 0x7f05003b;

    public static int d = 0x7f05003c;

    public static int e = 0x7f05003d;

    public static int f = 0x7f05003e;

    public static int g = 0x7f05003f;

    public static int h = 0x7f050040;

    public static int i = 0x7f050041;

    public static int j = 0x7f050042;

    public static int k = 0x7f050043;

    public static int l = 0x7f050044;

    public static int m = 0x7f050045;

    public static int n = 0x7f050046;

    public static int o = 0x7f050047;

    public static int p = 0x7f050048;

    public static int q = 0x7f050049;

    public static int r = 0x7f05004a;

    public static int s = 0x7f05004b;

    public static int t = 0x7f05004c;

    public static int u = 0x7f05004d;

    public static int v = 0x7f05004e;

    public static int w = 0x7f05004f;

    public static int x = 0x7f050050;

    public static int y = 0x7f050051;

    public static int z = 0x7f050052;

    public static int A = 0x7f050053;

    public static int B = 0x7f050330;

    public static int C = 0x7f050331;

    public static int D = 0x7f050332;

    public static int E = 0x7f050333;

    public static int F = 0x7f050334;

    public static int G = 0x7f050335;

    public static int H = 0x7f050336;

    public static int I = 0x7f050337;

    public static int J = 0x7f050338;

    public static int K = 0x7f050339;

    public static int L = 0x7f05033a;

    public static int M = 0x7f05033b;

    public static int N = 0x7f05033c;

    public static int O = 0x7f05033d;

    public static int P = 0x7f05033e;

    public static int Q = 0x7f05033f;

    public static int R = 0x7f050340;
  }

  public static final class dimen {
    public static int a = 0x7f060090;

    public static int b = 0x7f060091;

    public static int c = 0x7f060092;

    public static int d = 0x7f060093;

    public static int e = 0x7f060094;

    public static int f = 0x7f060095;

    public static int g = 0x7f060096;

    public static int h = 0x7f060097;

    public static int i = 0x7f060098;

    public static int j = 0x7f060099;

    public static int k = 0x7f06009a;

    public static int l = 0x7f06009b;

    public static int m = 0x7f06009c;

    public static int n = 0x7f06009d;

    public static int o = 0x7f06009e;

    public static int p = 0x7f06009f;

    public static int q = 0x7f0600a0;

    public static int r = 0x7f0600a1;

    public static int s = 0x7f0600a2;

    public static int t = 0x7f0600a3;

    public static int u = 0x7f0600a4;

    public static int v = 0x7f0600a5;

    public static int w = 0x7f0600a6;

    public static int x = 0x7f0600a7;

    public static int y = 0x7f0600a8;

    public static int z = 0x7f0600a9;

    public static int A = 0x7f0600aa;

    public static int B = 0x7f0600ab;

    public static int C = 0x7f0600ac;

    public static int D = 0x7f0600ad;

    public static int E = 0x7f0600ae;

    public static int F = 0x7f0600af;

    public static int G = 0x7f0600b0;

    public static int H = 0x7f0600b1;

    public static int I = 0x7f0600b2;

    public static int J = 0x7f0600b3;

    public static int K = 0x7f0600b4;

    public static int L = 0x7f0600b5;

    public static int M = 0x7f0600b6;

    public static int N = 0x7f0600b7;

    public static int O = 0x7f0600b8;

    public static int P = 0x7f0600b9;

    public static int Q = 0x7f0600ba;

    public static int R = 0x7f0600bb;

    public static int S = 0x7f0600bc;

    public static int T = 0x7f0600bd;

    public static int U = 0x7f0600be;

    public static int V = 0x7f0600bf;

    public static int W = 0x7f0600c0;

    public static int X = 0x7f0600c1;

    public static int Y = 0x7f0600c2;

    public static int Z = 0x7f0600c3;

    public static int a0 = 0x7f0600c4;

    public static int b0 = 0x7f0600c5;

    public static int c0 = 0x7f0600c6;

    public static int d0 = 0x7f0600c7;

    public static int e0 = 0x7f0600c8;

    public static int f0 = 0x7f0600c9;

    public static int g0 = 0x7f0600ca;

    public static int h0 = 0x7f0600cb;

    public static int i0 = 0x7f0600cc;

    public static int j0 = 0x7f0600cd;

    public static int k0 = 0x7f0600ce;

    public static int l0 = 0x7f0600cf;

    public static int m0 = 0x7f0600d0;

    public static int n0 = 0x7f0600d1;

    public static int o0 = 0x7f0600d2;

    public static int p0 = 0x7f0600d3;

    public static int q0 = 0x7f0600d4;

    public static int r0 = 0x7f0600d5;

    public static int s0 = 0x7f0600d6;

    public static int t0 = 0x7f0600d7;

    public static int u0 = 0x7f0600d8;

    public static int v0 = 0x7f0600d9;

    public static int w0 = 0x7f0600da;

    public static int x0 = 0x7f0600db;

    public static int y0 = 0x7f0600dc;

    public static int z0 = 0x7f0600dd;

    public static int A0 = 0x7f0600de;

    public static int B0 = 0x7f0600df;

    public static int C0 = 0x7f0600e5;
  }

  public static final class drawable {
    public static int a = 0x7f070095;

    public static int b = 0x7f070096;

    public static int c = 0x7f070097;

    public static int d = 0x7f070098;

    public static int e = 0x7f070099;

    public static int f = 0x7f07009a;

    public static int g = 0x7f07009b;

    public static int h = 0x7f07009c;

    public static int i = 0x7f07009d;

    public static int j = 0x7f07009e;

    public static int k = 0x7f07009f;

    public static int l = 0x7f0700a0;

    public static int m = 0x7f0700a1;

    public static int n = 0x7f0700a2;

    public static int o = 0x7f0700a3;

    public static int p = 0x7f0700a4;

    public static int q = 0x7f0700a5;

    public static int r = 0x7f0700a6;

    public static int s = 0x7f0700a7;

    public static int t = 0x7f0700a8;

    public static int u = 0x7f0700a9;

    public static int v = 0x7f0700aa;

    public static int w = 0x7f0700ab;

    public static int x = 0x7f0700ac;

    public static int y = 0x7f0700ad;

    public static int z = 0x7f0700ae;

    public static int A = 0x7f0700af;

    public static int B = 0x7f0700b0;

    public static int C = 0x7f0700b1;

    public static int D = 0x7f0700b2;

    public static int E = 0x7f0700b3;

    public static int F = 0x7f0700b5;

    public static int G = 0x7f0700b6;

    public static int H = 0x7f0700e4;

    public static int I = 0x7f0700e5;

    public static int J = 0x7f0700e6;

    public static int K = 0x7f0700e7;

    public static int L = 0x7f0700e8;

    public static int M = 0x7f0700e9;

    public static int N = 0x7f0700ea;

    public static int O = 0x7f0700eb;

    public static int P = 0x7f0700ec;

    public static int Q = 0x7f0700ed;

    public static int R = 0x7f0700ee;

    public static int S = 0x7f0700ef;

    public static int T = 0x7f0700f2;

    public static int U = 0x7f0700f3;

    public static int V = 0x7f0700f4;

    public static int W = 0x7f0700f5;

    public static int X = 0x7f0700f6;

    public static int Y = 0x7f0700f7;

    public static int Z = 0x7f0700f8;

    public static int a0 = 0x7f0700f9;

    public static int b0 = 0x7f0700fa;

    public static int c0 = 0x7f070101;

    public static int d0 = 0x7f070111;

    public static int e0 = 0x7f070112;

    public static int f0 = 0x7f070113;

    public static int g0 = 0x7f070114;

    public static int h0 = 0x7f070115;

    public static int i0 = 0x7f070116;

    public static int j0 = 0x7f070117;

    public static int k0 = 0x7f070118;

    public static int l0 = 0x7f070119;

    public static int m0 = 0x7f07011a;

    public static int n0 = 0x7f07011e;

    public static int o0 = 0x7f070121;

    public static int p0 = 0x7f070122;

    public static int q0 = 0x7f070123;

    public static int r0 = 0x7f070124;

    public static int s0 = 0x7f070125;

    public static int t0 = 0x7f070126;

    public static int u0 = 0x7f070127;

    public static int v0 = 0x7f070128;

    public static int w0 = 0x7f070129;

    public static int x0 = 0x7f07012a;

    public static int y0 = 0x7f07012b;

    public static int z0 = 0x7f07012c;

    public static int A0 = 0x7f07012d;

    public static int B0 = 0x7f07012e;

    public static int C0 = 0x7f07012f;

    public static int D0 = 0x7f070130;

    public static int E0 = 0x7f070131;

    public static int F0 = 0x7f070132;

    public static int G0 = 0x7f070133;

    public static int H0 = 0x7f070134;

    public static int I0 = 0x7f070135;

    public static int J0 = 0x7f070136;

    public static int K0 = 0x7f070137;

    public static int L0 = 0x7f070138;

    public static int M0 = 0x7f070139;

    public static int N0 = 0x7f07013a;

    public static int O0 = 0x7f07013b;

    public static int P0 = 0x7f07013c;

    public static int Q0 = 0x7f07013d;

    public static int R0 = 0x7f070151;

    public static int S0 = 0x7f070152;

    public static int T0 = 0x7f070153;

    public static int U0 = 0x7f070157;

    public static int V0 = 0x7f070158;

    public static int W0 = 0x7f070159;

    public static int X0 = 0x7f07015a;

    public static int Y0 = 0x7f07015b;

    public static int Z0 = 0x7f07015f;

    public static int a1 = 0x7f070160;

    public static int b1 = 0x7f070161;

    public static int c1 = 0x7f070162;

    public static int d1 = 0x7f070163;

    public static int e1 = 0x7f070168;

    public static int f1 = 0x7f07016d;

    public static int g1 = 0x7f07016e;

    public static int h1 = 0x7f07016f;

    public static int i1 = 0x7f070170;

    public static int j1 = 0x7f070171;

    public static int k1 = 0x7f070172;

    public static int l1 = 0x7f070173;

    public static int m1 = 0x7f070174;

    public static int n1 = 0x7f070175;

    public static int o1 = 0x7f070176;

    public static int p1 = 0x7f070178;

    public static int q1 = 0x7f070179;

    public static int r1 = 0x7f07017a;

    public static int s1 = 0x7f07017c;

    public static int t1 = 0x7f07017d;

    public static int u1 = 0x7f07017e;

    public static int v1 = 0x7f07017f;

    public static int w1 = 0x7f070180;

    public static int x1 = 0x7f070181;

    public static int y1 = 0x7f070182;

    public static int z1 = 0x7f070183;

    public static int A1 = 0x7f070184;

    public static int B1 = 0x7f070185;

    public static int C1 = 0x7f070187;

    public static int D1 = 0x7f070188;

    public static int E1 = 0x7f070189;

    public static int F1 = 0x7f07018a;

    public static int G1 = 0x7f07018b;

    public static int H1 = 0x7f07018c;

    public static int I1 = 0x7f07018f;

    public static int J1 = 0x7f070190;

    public static int K1 = 0x7f070191;

    public static int L1 = 0x7f070192;

    public static int M1 = 0x7f070193;

    public static int N1 = 0x7f070194;

    public static int O1 = 0x7f070195;

    public static int P1 = 0x7f070196;

    public static int Q1 = 0x7f070197;

    public static int R1 = 0x7f07019b;

    public static int S1 = 0x7f07019c;

    public static int T1 = 0x7f07019d;

    public static int U1 = 0x7f07019e;

    public static int V1 = 0x7f07019f;

    public static int W1 = 0x7f0701a0;

    public static int X1 = 0x7f0701a1;

    public static int Y1 = 0x7f0701a2;

    public static int Z1 = 0x7f0701a7;

    public static int a2 = 0x7f0701ac;

    public static int b2 = 0x7f0701ad;

    public static int c2 = 0x7f0701f8;

    public static int d2 = 0x7f070204;

    public static int e2 = 0x7f070205;

    public static int f2 = 0x7f070206;

    public static int g2 = 0x7f070207;

    public static int h2 = 0x7f070208;

    public static int i2 = 0x7f070209;

    public static int j2 = 0x7f07020a;

    public static int k2 = 0x7f07020b;

    public static int l2 = 0x7f07020c;

    public static int m2 = 0x7f07020d;

    public static int n2 = 0x7f07020e;

    public static int o2 = 0x7f07020f;

    public static int p2 = 0x7f070210;

    public static int q2 = 0x7f070211;

    public static int r2 = 0x7f070212;

    public static int s2 = 0x7f070213;

    public static int t2 = 0x7f070214;

    public static int u2 = 0x7f070215;

    public static int v2 = 0x7f070216;

    public static int w2 = 0x7f070217;

    public static int x2 = 0x7f070218;

    public static int y2 = 0x7f07021b;

    public static int z2 = 0x7f07021c;

    public static int A2 = 0x7f07021d;

    public static int B2 = 0x7f070220;

    public static int C2 = 0x7f070222;

    public static int D2 = 0x7f070223;

    public static int E2 = 0x7f070224;

    public static int F2 = 0x7f070225;

    public static int G2 = 0x7f070226;

    public static int H2 = 0x7f070227;

    public static int I2 = 0x7f070228;

    public static int J2 = 0x7f070229;

    public static int K2 = 0x7f07022a;

    public static int L2 = 0x7f07022b;

    public static int M2 = 0x7f07022c;

    public static int N2 = 0x7f07022d;

    public static int O2 = 0x7f07022e;

    public static int P2 = 0x7f07022f;

    public static int Q2 = 0x7f070231;

    public static int R2 = 0x7f070232;

    public static int S2 = 0x7f070233;

    public static int T2 = 0x7f070234;

    public static int U2 = 0x7f070238;

    public static int V2 = 0x7f070239;

    public static int W2 = 0x7f07023a;

    public static int X2 = 0x7f07023c;

    public static int Y2 = 0x7f07023d;
  }

  public static final class id {
    public static int a = 0x7f08004d;

    public static int b = 0x7f08007e;

    public static int c = 0x7f0801a9;

    public static int d = 0x7f0801aa;

    public static int e = 0x7f0801b2;

    public static int f = 0x7f0802fb;

    public static int g = 0x7f080322;

    public static int h = 0x7f080370;
  }

  public static final class integer {
    public static int a = 0x7f09000b;
  }

  public static final class layout {
    public static int a = 0x7f0b00f5;
  }

  public static final class string {
    public static int a = 0x7f130000;

    public static int b = 0x7f13000c;

    public static int c = 0x7f130018;

    public static int d = 0x7f130123;

    public static int e = 0x7f130124;

    public static int f = 0x7f130125;

    public static int g = 0x7f130129;

    public static int h = 0x7f13012a;

    public static int i = 0x7f13012b;

    public static int j = 0x7f13012c;

    public static int k = 0x7f13012d;

    public static int l = 0x7f13012e;

    public static int m = 0x7f13012f;

    public static int n = 0x7f130130;

    public static int o = 0x7f130131;

    public static int p = 0x7f130132;

    public static int q = 0x7f130133;

    public static int r = 0x7f130134;

    public static int s = 0x7f130135;

    public static int t = 0x7f130136;

    public static int u = 0x7f130137;

    public static int v = 0x7f130138;

    public static int w = 0x7f130139;

    public static int x = 0x7f13013a;

    public static int y = 0x7f13013d;

    public static int z = 0x7f130152;

    public static int A = 0x7f130153;

    public static int B = 0x7f130154;

    public static int C = 0x7f130182;

    public static int D = 0x7f130183;

    public static int E = 0x7f130184;

    public static int F = 0x7f130186;

    public static int G = 0x7f130187;

    public static int H = 0x7f130199;

    public static int I = 0x7f1301d8;

    public static int J = 0x7f1301d9;

    public static int K = 0x7f130252;

    public static int L = 0x7f130253;

    public static int M = 0x7f130254;

    public static int N = 0x7f13026b;

    public static int O = 0x7f13026c;

    public static int P = 0x7f130273;

    public static int Q = 0x7f130274;

    public static int R = 0x7f130336;
  }

  public static final class styleable {
    public static int[] a = { 0x7f0300a6, 0x7f03024a, 0x7f0302f8, 0x7f030418, 0x7f0304bb, 0x7f030571 };

    public static int b = 0;

    public static int c = 1;

    public static int d = 2;

    public static int e = 3;

    public static int f = 4;

    public static int g = 5;
  }
}
